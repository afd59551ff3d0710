/*
 * Lets the base adapter build and recycle the text views and only writes each subject's name into
 * them, for both the closed spinner and its drop-down list.
 */
package sylarix.ranbhumi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import sylarix.ranbhumi.json.Subjects;
import sylarix.ranbhumi.model.TypeOfData;

/**
 * Shows the subjects' names in a spinner.
 */
public class SpinAdapter extends ArrayAdapter<Subjects> {

    /**
     * resource must be a layout whose root view is a TextView, because named casts each row to
     * one.
     */
    public SpinAdapter(Context context, int resource, Subjects[] values, TypeOfData type) {
        super(context, resource, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getDropDownView(position, convertView, parent));
    }

    private View named(int position, View view) {
        ((TextView) view).setText(getItem(position).name);
        return view;
    }
}
