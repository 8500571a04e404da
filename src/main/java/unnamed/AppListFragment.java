package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melteria.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The installed apps (loaded by DispatchTask 1, shown by TaskRunnable 0), each ticked when
 * it is in the per-app filter. The filter is saved as the VPN reads it: filterApps (on while any app
 * is ticked), filterBypassMode (the ticked apps bypass the tunnel) and filterAppsList (their package
 * names, space separated).
 */
public final class AppListFragment extends Fragment {
    /** The apps loaded once per process. */
    public static ArrayList s_apps;

    public final Map<String, String> labelMap = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Set<String> selected = new LinkedHashSet<>();
    public ArrayList allItems;
    public ItemListAdapter adapter;
    public ListView listView;
    public String pendingQuery;
    public Dialog loadingDialog;
    public boolean detached;
    public AppPrefsHelper settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allowed_vpn_apps, container, false);
        settings = new AppPrefsHelper(requireContext(), 13);
        for (String name : settings.getString("filterAppsList").split(" ")) {
            if (!name.isEmpty()) selected.add(name);
        }
        listView = view.findViewById(android.R.id.list);
        CompoundButton bypass = view.findViewById(ViewIds.openvpn_default_allow);
        TextView bypassText = view.findViewById(ViewIds.openvpn_default_allow_text);
        bypass.setChecked(settings.getEncryptedPrefs().getBoolean("filterBypassMode", false));
        bypassText.setText(bypass.isChecked() ? StringResources.vpn_disallow_radio : StringResources.vpn_allow_radio);
        bypass.setOnCheckedChangeListener((button, checked) -> {
            bypassText.setText(checked ? StringResources.vpn_disallow_radio : StringResources.vpn_allow_radio);
            save();
        });
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(getString(StringResources.filter_apps_loading));
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
        new Thread(new DispatchTask(1, this)).start();
        return view;
    }

    @Override
    public void onDetach() {
        detached = true;
        super.onDetach();
    }

    /** Shows the apps whose name or package holds the query. */
    public void applyFilter(String query) {
        pendingQuery = query;
        String lower = query.toLowerCase();
        List<ApplicationInfo> shown = new ArrayList<>();
        for (Object item : allItems) {
            ApplicationInfo app = (ApplicationInfo) item;
            String label = labelMap.get(app.packageName);
            if (app.packageName.toLowerCase().contains(lower) || (label != null && label.contains(lower))) shown.add(app);
        }
        adapter = new ItemListAdapter(this, getActivity(), shown);
        listView.setAdapter(adapter);
    }

    public void setSelected(String packageName, boolean checked) {
        if (checked) {
            selected.add(packageName);
        } else {
            selected.remove(packageName);
        }
        save();
    }

    public void save() {
        CompoundButton bypass = getView().findViewById(ViewIds.openvpn_default_allow);
        new SettingsEditor(settings.getEncryptedPrefs())
                .putBoolean("filterApps", !selected.isEmpty())
                .putBoolean("filterBypassMode", bypass.isChecked())
                .putString("filterAppsList", String.join(" ", selected))
                .apply();
    }
}
