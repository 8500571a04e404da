package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Drives a Toolbar from action-bar display bits. Bits 1 and 2 choose the logo or icon, 4 shows the
 * navigation icon, 8 shows the title and subtitle, and 0x10 shows the custom view.
 */
public final class ToolbarDecor implements ActionBarDecor {
    public int defaultNavigationDescriptionRes = 0;
    public Drawable defaultNavigationIcon;
    public int displayOptions;
    public View customView;
    public CharSequence navigationDescription;
    public Drawable navigationIcon;
    public final Toolbar toolbar;
    public CharSequence title;
    public CharSequence subtitle;
    public Drawable icon;
    public Drawable logo;
    public boolean titleFromToolbar;
    public boolean titleSet;
    public Window.Callback windowCallback;
    public MenuBarPresenter actionMenuCallback;

    public ToolbarDecor(Toolbar toolbar, boolean style) {
        int nature = AppCompatStrings.abc_action_bar_up_description;

        this.toolbar = toolbar;
        title = toolbar.getTitle();
        subtitle = toolbar.getSubtitle();
        // A title already on the toolbar counts as set, so the style title is applied on top of
        // it.
        titleFromToolbar = title != null;
        navigationIcon = toolbar.getNavigationIcon();
        Context context = toolbar.getContext();
        AppPrefsHelper tb = AppPrefsHelper.obtain(AppCompatAttrs.actionBarStyle, 0, context, null, AppCompatStyleables.ActionBar);

        TypedArray ta = (TypedArray) tb.typedArray;
        defaultNavigationIcon = tb.getDrawable(AppCompatStyleables.ActionBar_homeAsUpIndicator);

        // Without style attributes, the bits come from the existing navigation icon: 15 sets bits
        // 1, 2, 4 and 8; 11 leaves out bit 4.
        if (style) {
            CharSequence title = ta.getText(AppCompatStyleables.ActionBar_title);
            if (!TextUtils.isEmpty(title)) {
                titleFromToolbar = true;
                this.title = title;
                // displayOptions is still 0 here, so the stored title reaches the toolbar later,
                // through setDisplayOptions.
                if ((displayOptions & 8) != 0) {
                    toolbar.setTitle(title);
                    if (titleFromToolbar)
                        ViewHelper.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }

            CharSequence subtitle = ta.getText(AppCompatStyleables.ActionBar_subtitle);
            if (!TextUtils.isEmpty(subtitle)) {
                this.subtitle = subtitle;
                if ((displayOptions & 8) != 0)
                    toolbar.setSubtitle(subtitle);
            }

            Drawable logo = tb.getDrawable(AppCompatStyleables.ActionBar_logo);
            if (logo != null) {
                this.logo = logo;
                applyLogo();
            }
            Drawable icon = tb.getDrawable(AppCompatStyleables.ActionBar_icon);
            if (icon != null) {
                this.icon = icon;
                applyLogo();
            }
            // The style's up indicator is used only when the toolbar has no navigation icon of its
            // own.
            if (navigationIcon == null && defaultNavigationIcon != null) {
                navigationIcon = defaultNavigationIcon;
                if ((displayOptions & 4) != 0)
                    toolbar.setNavigationIcon(defaultNavigationIcon);
                else
                    toolbar.setNavigationIcon(null);
            }

            // This must run after title, subtitle, logo and icon are stored. Against old options
            // of 0, every bit set here counts as changed and is applied.
            setDisplayOptions(ta.getInt(AppCompatStyleables.ActionBar_displayOptions, 0));

            int resId = ta.getResourceId(AppCompatStyleables.ActionBar_customNavigationLayout, 0);
            if (resId != 0) {
                LayoutInflater inflater = LayoutInflater.from(toolbar.getContext());
                View resView = inflater.inflate(resId, toolbar, false);

                // The previous custom view is detached first, so replacing it leaves no stale
                // child.
                if (customView != null && (displayOptions & 0x10) != 0)
                    toolbar.removeView(customView);

                customView = resView;
                if (customView != null && (displayOptions & 0x10) != 0)
                    toolbar.addView(customView);

                // If bit 0x10 was off, setDisplayOptions attaches the new view. If it was already
                // on, the addView above did that.
                setDisplayOptions(displayOptions | 0x10);
            }

            int height = ta.getLayoutDimension(AppCompatStyleables.ActionBar_height, 0);
            // Zero or negative values, such as match_parent and wrap_content, leave the layout
            // params untouched.
            if (height > 0) {
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = height;
                toolbar.setLayoutParams(layoutParams);
            }

            int insetStart = ta.getDimensionPixelOffset(AppCompatStyleables.ActionBar_contentInsetStart, -1);
            int insetEnd = ta.getDimensionPixelOffset(AppCompatStyleables.ActionBar_contentInsetEnd, -1);
            // -1 means unset. If either side is set, both are applied, and an unset side becomes
            // 0.
            if (insetStart >= 0 || insetEnd >= 0) {
                toolbar.d();
                toolbar.w.setRelative(Math.max(insetStart, 0), Math.max(insetEnd, 0));
            }

            int titleTextStyle = ta.getResourceId(AppCompatStyleables.ActionBar_titleTextStyle, 0);
            if (titleTextStyle != 0) {
                Context toolbarContext = toolbar.getContext();
                toolbar.o = titleTextStyle;
                TintedTextView titleTextView = toolbar.e;
                if (titleTextView != null)
                    titleTextView.setTextAppearance(toolbarContext, titleTextStyle);
            }

            int subtitleTextStyle = ta.getResourceId(AppCompatStyleables.ActionBar_subtitleTextStyle, 0);
            if (subtitleTextStyle != 0) {
                Context toolbarContext = toolbar.getContext();
                toolbar.p = subtitleTextStyle;
                TintedTextView subtitleTextView = toolbar.f;
                if (subtitleTextView != null)
                    subtitleTextView.setTextAppearance(toolbarContext, subtitleTextStyle);
            }

            int popupTheme = ta.getResourceId(AppCompatStyleables.ActionBar_popupTheme, 0);
            if (popupTheme != 0)
                toolbar.setPopupTheme(popupTheme);
        } else {
            int newDisplayOpts;
            if (toolbar.getNavigationIcon() != null) {
                newDisplayOpts = 15;
                defaultNavigationIcon = toolbar.getNavigationIcon();
            } else {
                newDisplayOpts = 11;
            }
            displayOptions = newDisplayOpts;
        }
        tb.recycle();

        // Update up indicator content description
        if (nature != defaultNavigationDescriptionRes) {
            defaultNavigationDescriptionRes = nature;
            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription()))
                setNavigationDescription(defaultNavigationDescriptionRes);
        }
        navigationDescription = toolbar.getNavigationContentDescription();
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    public final void setDisplayOptions(int newOpts) {
        // XOR leaves only the bits that changed, and only those are reapplied. Example: old 11 and
        // new 15 give 4, so only the navigation icon is updated.
        int oldOpts = displayOptions ^ newOpts;
        displayOptions = newOpts;

        if (oldOpts != 0) {
            Toolbar toolbar = this.toolbar;
            if ((oldOpts & 4) != 0) {
                if ((newOpts & 4) != 0)
                    applyNavigationDescription();

                if ((displayOptions & 4) != 0)
                    toolbar.setNavigationIcon(navigationIcon != null ? navigationIcon : defaultNavigationIcon);
                else
                    toolbar.setNavigationIcon(null);
            }

            if ((oldOpts & 3) != 0)
                applyLogo();
            if ((oldOpts & 8) != 0) {
                if ((newOpts & 8) != 0) {
                    toolbar.setTitle(title);
                    toolbar.setSubtitle(subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }
            // Acting only when bit 0x10 changes keeps the custom view from being added twice.
            if ((oldOpts & 0x10) != 0 && customView != null) {
                if ((newOpts & 0x10) != 0)
                    toolbar.addView(customView);
                else
                    toolbar.removeView(customView);
            }
        }
    }

    public final void setNavigationDescription(int resId) {
        this.navigationDescription = resId != 0 ? toolbar.getContext().getString(resId) : null;
        applyNavigationDescription();
    }

    /**
     * Nothing happens while the navigation icon is hidden. An empty description falls back to the
     * default resource.
     */
    public final void applyNavigationDescription() {
        if ((displayOptions & 4) != 0) {
            if (TextUtils.isEmpty(navigationDescription))
                toolbar.setNavigationContentDescription(defaultNavigationDescriptionRes);
            else
                toolbar.setNavigationContentDescription(navigationDescription);
        }
    }

    /**
     * With bit 2 off, neither image shows. Bit 1 prefers the logo and falls back to the icon.
     */
    public final void applyLogo() {
        Drawable logo = null;
        if ((displayOptions & 2) != 0) {
            if ((displayOptions & 1) != 0)
                logo = this.logo != null ? this.logo : icon;
            else
                logo = icon;
        }
        toolbar.setLogo(logo);
    }
}
