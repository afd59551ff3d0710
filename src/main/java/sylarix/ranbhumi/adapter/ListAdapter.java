/*
 * Uses the platform's one-line row layout and only replaces its text, so the label each row shows
 * depends on the type given at construction.
 */
package sylarix.ranbhumi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sylarix.ranbhumi.json.DocumentDetail;
import sylarix.ranbhumi.json.Packages;
import sylarix.ranbhumi.model.TypeOfData;

/**
 * One row a package (TypeOfData.Packages) or a document (TypeOfData.DocumentDetail), showing its
 * name.
 */
public class ListAdapter extends ArrayAdapter<Object> {

    /**
     * Decides the cast in getView: Packages for TypeOfData.Packages and DocumentDetail for any
     * other value, so the items must match it or getView throws ClassCastException.
     */
    private final TypeOfData type;

    @SuppressWarnings("unchecked")
    public ListAdapter(Context context, List items, TypeOfData type) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Object item = getItem(position);
        row.setText(type == TypeOfData.Packages ? ((Packages) item).name : ((DocumentDetail) item).name);
        return row;
    }
}
