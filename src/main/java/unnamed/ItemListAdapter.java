package unnamed;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteria.app.R;

import java.util.List;

/** One row per installed app: icon, name, package and whether it is in the per-app filter. */
public final class ItemListAdapter extends ArrayAdapter<ApplicationInfo> {
    public final AppListFragment fragment;
    public final PackageManager packageManager;

    public ItemListAdapter(AppListFragment fragment, Activity activity, List items) {
        super(activity, R.layout.allowed_application_layout, items);
        this.fragment = fragment;
        this.packageManager = activity.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : fragment.getLayoutInflater().inflate(R.layout.allowed_application_layout, parent, false);
        ApplicationInfo app = getItem(position);
        ((ImageView) view.findViewById(ViewIds.openvpn_app_icon)).setImageDrawable(app.loadIcon(packageManager));
        ((TextView) view.findViewById(ViewIds.openvpn_app_name)).setText(app.loadLabel(packageManager));
        ((TextView) view.findViewById(ViewIds.openvpn_package_name)).setText(app.packageName);
        CheckBox box = view.findViewById(ViewIds.openvpn_app_selected);
        box.setOnCheckedChangeListener(null);
        box.setChecked(fragment.selected.contains(app.packageName));
        box.setOnCheckedChangeListener((button, checked) -> fragment.setSelected(app.packageName, checked));
        view.setOnClickListener(v -> box.toggle());
        return view;
    }
}
