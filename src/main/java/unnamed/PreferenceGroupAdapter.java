package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows a PreferenceScreen as a flat list, with entries past a group's limit collapsed behind an
 * expand button.
 */
public final class PreferenceGroupAdapter
extends ListAdapterWrapper {
    /**
     * Removed before each post on the main handler, so at most one copy is ever pending.
     */
    public final TargetRunnable refreshTask = new TargetRunnable(18, this);
    public final PreferenceScreen screen;
    public final Handler handler;
    public ArrayList preferences;
    public ArrayList visiblePreferences;
    public final ArrayList preferenceLayouts;

    public PreferenceGroupAdapter(PreferenceScreen preferenceScreen) {
        this.screen = preferenceScreen;
        this.handler = new Handler(Looper.getMainLooper());
        // The screen keeps a back reference to this adapter.
        preferenceScreen.J = this;
        this.preferences = new ArrayList();
        this.visiblePreferences = new ArrayList();
        this.preferenceLayouts = new ArrayList();
        // Stable ids follow the screen's W flag. getItemId returns -1 when they are off.
        this.setHasStableIds(preferenceScreen.W);
        this.updateVisiblePreferences();
    }

    @Override
    public final int getItemCount() {
        return this.visiblePreferences.size();
    }

    @Override
    public final long getItemId(int position) {
        if (!this.hasStableIds) {
            return -1L;
        }
        return this.getItem(position).d();
    }

    @Override
    public final int getItemViewType(int position) {
        // View types are indexes into preferenceLayouts. A new key is appended, so an assigned
        // type never changes.
        PreferenceLayoutKey preferenceLayoutKey = new PreferenceLayoutKey(this.getItem(position));
        int index = this.preferenceLayouts.indexOf(preferenceLayoutKey);
        if (index != -1) {
            return index;
        }
        int size = this.preferenceLayouts.size();
        this.preferenceLayouts.add(preferenceLayoutKey);
        return size;
    }

    @Override
    public final void onBindViewHolder(ListViewHolder viewHolder, int position) {
        PreferenceItemHolder holder = (PreferenceItemHolder)viewHolder;
        Preference preference = this.getItem(position);
        ColorStateList titleColors = holder.titleColors;
        View itemView = holder.itemView;
        Drawable currentBackground = itemView.getBackground();
        Drawable background = holder.background;
        // Restores the holder's background and title colors so a recycled view keeps nothing from
        // its previous preference.
        if (currentBackground != background) {
            itemView.setBackground(background);
        }
        TextView titleView = (TextView)holder.getCachedView(android.R.id.title);
        if (titleView != null && titleColors != null && !titleView.getTextColors().equals(titleColors)) {
            titleView.setTextColor(titleColors);
        }
        preference.l(holder);
    }

    @Override
    public final ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PreferenceLayoutKey preferenceLayoutKey = (PreferenceLayoutKey)this.preferenceLayouts.get(viewType);
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        TypedArray array = viewGroup.getContext().obtainStyledAttributes(null, PreferenceStyleables.BackgroundStyle);
        Drawable background = array.getDrawable(PreferenceStyleables.BackgroundStyle_android_selectableItemBackground);
        // Falls back to the platform list selector when the theme gives no selectable background.
        if (background == null) {
            background = DrawableHelper.getDrawable(viewGroup.getContext(), android.R.drawable.list_selector_background);
        }
        array.recycle();
        View view = inflater.inflate(preferenceLayoutKey.layoutResId, viewGroup, false);
        // A background from the layout itself wins. The selector is set only when there is none.
        if (view.getBackground() == null) {
            view.setBackground(background);
        }
        ViewGroup widgetFrame = (ViewGroup)view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            int widgetLayoutResId = preferenceLayoutKey.widgetLayoutResId;
            if (widgetLayoutResId != 0) {
                inflater.inflate(widgetLayoutResId, widgetFrame);
            } else {
                // Without a widget layout the empty frame is hidden (8 is View.GONE).
                widgetFrame.setVisibility(8);
            }
        }
        return new PreferenceItemHolder(view);
    }

    // Collects the visible preferences; those past the group's limit are collapsed behind an expand button
    public final ArrayList flattenGroup(PreferenceGroup preferenceGroup) {
        ArrayList arrayList = new ArrayList();
        ArrayList collapsed = new ArrayList();
        int size = preferenceGroup.R.size();
        int shownCount = 0;
        for (int i = 0; i < size; ++i) {
            Preference preference = preferenceGroup.A(i);
            // Preferences whose z flag is false are skipped and not counted.
            if (!preference.z) continue;
            // Integer.MAX_VALUE in V means no limit. Otherwise, once shownCount reaches V, further
            // entries go to collapsed.
            if (preferenceGroup.V != Integer.MAX_VALUE && shownCount >= preferenceGroup.V) {
                collapsed.add(preference);
            } else {
                arrayList.add(preference);
            }
            // A group is listed but does not count itself. Only its inlined children do.
            if (!(preference instanceof PreferenceGroup)) {
                ++shownCount;
                continue;
            }
            PreferenceGroup subGroup = (PreferenceGroup)preference;
            // Nested screens stay single entries and are not expanded.
            if (subGroup instanceof PreferenceScreen) continue;
            // Children are inlined only if at most one of the two levels has a limit. With both
            // limited, an error is reported and null is returned.
            if (preferenceGroup.V == Integer.MAX_VALUE || subGroup.V == Integer.MAX_VALUE) {
                ArrayList nested = this.flattenGroup(subGroup);
                int nestedSize = nested.size();
                for (int j = 0; j < nestedSize; ++j) {
                    Preference nestedPreference = (Preference)nested.get(j);
                    if (preferenceGroup.V != Integer.MAX_VALUE && shownCount >= preferenceGroup.V) {
                        collapsed.add(nestedPreference);
                    } else {
                        arrayList.add(nestedPreference);
                    }
                    ++shownCount;
                }
                continue;
            }
            ErrorReporter.reportError("Nesting an expandable group inside of another expandable group is not supported!");
            return null;
        }
        // The button appears only when the count exceeds V, e.g. V 3 with 5 counted gives 3 shown,
        // 2 collapsed and the button.
        if (preferenceGroup.V != Integer.MAX_VALUE && shownCount > preferenceGroup.V) {
            Context groupContext = preferenceGroup.d;
            long id = preferenceGroup.f;
            ExpandPreference expandButton = new ExpandPreference(groupContext);
            expandButton.H = PreferenceLayouts.expand_button;
            int iconResId = PreferenceDrawables.ic_arrow_down_24dp;
            Context context = expandButton.d;
            Drawable drawable = DrawableHelper.getDrawable(context, iconResId);
            if (expandButton.n != drawable) {
                expandButton.n = drawable;
                expandButton.m = 0;
                expandButton.h();
            }
            expandButton.m = iconResId;
            String title = context.getString(PreferenceStrings.expand_button_title);
            if (!TextUtils.equals(title, expandButton.k)) {
                expandButton.k = title;
                expandButton.h();
            }
            if (999 != expandButton.j) {
                expandButton.j = 999;
                PreferenceGroupAdapter adapter = expandButton.J;
                if (adapter != null) {
                    Handler adapterHandler = adapter.handler;
                    TargetRunnable adapterRefreshTask = adapter.refreshTask;
                    adapterHandler.removeCallbacks(adapterRefreshTask);
                    adapterHandler.post(adapterRefreshTask);
                }
            }
            // The button's summary lists the titles of the collapsed preferences
            ArrayList titledGroups = new ArrayList();
            int collapsedSize = collapsed.size();
            CharSequence summary = null;
            for (int i = 0; i < collapsedSize; ++i) {
                Preference preference = (Preference)collapsed.get(i);
                CharSequence charSequence = preference.k;
                boolean isGroup = preference instanceof PreferenceGroup;
                // Titled collapsed groups are recorded. Entries whose L is a recorded group are
                // left out, so only the group's title appears.
                if (isGroup && !TextUtils.isEmpty(charSequence)) {
                    titledGroups.add((PreferenceGroup)preference);
                }
                if (titledGroups.contains(preference.L)) {
                    if (isGroup) {
                        titledGroups.add((PreferenceGroup)preference);
                    }
                    continue;
                }
                if (TextUtils.isEmpty(charSequence)) continue;
                if (summary == null) {
                    summary = charSequence;
                    continue;
                }
                // Titles are folded pairwise through the summary format, e.g. A and B first, then
                // that result with C.
                summary = context.getString(PreferenceStrings.summary_collapsed_preference_list, summary, charSequence);
            }
            expandButton.w(summary);
            // The offset keeps the button's id different from the group's.
            expandButton.Q = id + 1000000L;
            expandButton.i = new FrameCallbackHolder(23, this, preferenceGroup);
            arrayList.add(expandButton);
            return arrayList;
        }
        return arrayList;
    }

    public final void addPreferencesRecursive(ArrayList list, PreferenceGroup preferenceGroup) {
        // Children are sorted in place under the group's monitor before listing.
        synchronized (preferenceGroup) {
            Collections.sort(preferenceGroup.R);
        }
        int n = preferenceGroup.R.size();
        for (int i = 0; i < n; ++i) {
            Preference preference = preferenceGroup.A(i);
            // Every child goes into the full list and registers its layout, whatever flattenGroup
            // later filters out.
            list.add(preference);
            PreferenceLayoutKey preferenceLayoutKey = new PreferenceLayoutKey(preference);
            if (!this.preferenceLayouts.contains(preferenceLayoutKey)) {
                this.preferenceLayouts.add(preferenceLayoutKey);
            }
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup subGroup = (PreferenceGroup)preference;
                if (!(subGroup instanceof PreferenceScreen)) {
                    this.addPreferencesRecursive(list, subGroup);
                }
            }
            // Each listed preference points back here. updateVisiblePreferences clears the
            // previous ones first.
            preference.J = this;
        }
    }

    public final Preference getItem(int position) {
        if (position >= 0 && position < this.visiblePreferences.size()) {
            return (Preference)this.visiblePreferences.get(position);
        }
        // Out-of-range positions return null instead of throwing.
        return null;
    }

    public final int indexOfPreference(Preference preference) {
        int n = this.visiblePreferences.size();
        for (int i = 0; i < n; ++i) {
            Preference candidate = (Preference)this.visiblePreferences.get(i);
            // Uses equals, so the first equal entry wins. Returns -1 when there is none.
            if (candidate == null || !candidate.equals(preference)) continue;
            return i;
        }
        return -1;
    }

    public final int indexOfKey(String key) {
        int n = this.visiblePreferences.size();
        for (int i = 0; i < n; ++i) {
            // TextUtils.equals treats two nulls as equal, so a null key matches the first entry
            // whose o is null.
            if (!TextUtils.equals(key, ((Preference)this.visiblePreferences.get(i)).o)) continue;
            return i;
        }
        return -1;
    }

    public final void updateVisiblePreferences() {
        // Detaches the old preferences so removed ones no longer refer to this adapter.
        for (Object preference : this.preferences) {
            ((Preference)preference).J = null;
        }
        ArrayList arrayList = new ArrayList(this.preferences.size());
        this.preferences = arrayList;
        PreferenceScreen preferenceScreen = this.screen;
        this.addPreferencesRecursive(arrayList, preferenceScreen);
        this.visiblePreferences = this.flattenGroup(preferenceScreen);
        // Observers are notified once, after both lists are rebuilt.
        this.observable.notifyChanged();
        for (Object preference : this.preferences) {
            ((Preference)preference).getClass();
        }
    }
}
