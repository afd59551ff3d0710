package sylarix.ranbhumi.fragments;

import android.support.v4.app.Fragment;

/**
 * A screen the dashboard opens; it lies outside this part of the app.
 */
public class FeedbackFragment extends Fragment {
}
