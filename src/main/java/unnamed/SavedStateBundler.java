package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateBundler implements StateBundleProvider {
    public final int kind;
    public final Object data;

    public SavedStateBundler(final int kind, final Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0: {
                final ComponentActivity in = (ComponentActivity) data;
                int i = ComponentActivity.w;
                final Bundle outState = new Bundle();
                final ResultRegistry registryOut = in.k;
                LinkedHashMap keyToRc = registryOut.keyToRc;
                outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(keyToRc.values()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(keyToRc.keySet()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registryOut.launchedKeys));
                outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registryOut.pendingResults));
                return outState;
            }
            case 1: {
                final FragmentActivity fragments = (FragmentActivity) data;
                int i = FragmentActivity.C;
                while (FragmentActivity.h(fragments.g())) {
                }
                fragments.y.e(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            case 2:
                return ((FragmentSaveState) data).saveAllState();
            default: {
                final LocalBroadcastManager helper = (LocalBroadcastManager) data;
                for (Map.Entry propertyEntry : (Set<Map.Entry>) MapUtils.toMap((LinkedHashMap) helper.flows).entrySet()) {
                    helper.set((String) propertyEntry.getKey(), ((SavableValue) propertyEntry.getValue()).getValue());
                }
                for (Map.Entry recursiveEntry : (Set<Map.Entry>) MapUtils.toMap((LinkedHashMap) helper.providers).entrySet()) {
                    helper.set((String) recursiveEntry.getKey(), ((StateBundleProvider) recursiveEntry.getValue()).saveState());
                }
                LinkedHashMap regular = (LinkedHashMap) helper.regular;
                ValuePair[] copy;
                if (regular.isEmpty()) {
                    copy = new ValuePair[0];
                } else {
                    ArrayList arrayList = new ArrayList<>(regular.size());
                    for (Map.Entry entry : (Set<Map.Entry>) regular.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        arrayList.add(new ValuePair(key, value));
                    }
                    copy = (ValuePair[]) arrayList.toArray(new ValuePair[0]);
                }
                return BundleFactory.bundleOf(Arrays.copyOf(copy, copy.length));
            }
        }
    }
}
