package com.ixtarel.bibliacatolicagratis;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * The six rows of the home list. Row 4, help and support, shows its badge while the help site has
 * news that were not read.
 */
public class MainMenuAdapter extends ArrayAdapter<String> {

    public MainMenuAdapter(Activity activity) {
        super(activity, R.layout.main_menu_item, R.id.menuItemText, activity.getResources().getStringArray(R.array.main_menu));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        boolean unread = position == 4
                && PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("helpAndSupportSiteUnread", false);
        row.findViewById(R.id.imageView2).setVisibility(unread ? View.VISIBLE : View.GONE);
        return row;
    }
}
