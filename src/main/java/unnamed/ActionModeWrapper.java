package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuCallback {
   public ActionMenu menu;
   public ActionModeHost callback;
   public Context context;
   public ActionBarContextView contextView;
   public boolean finished;
   public WeakReference customViewRef;

   @Override
   public final void finish() {
      // Later calls are ignored, so finishMode runs at most once per mode.
      if (!this.finished) {
         this.finished = true;
         this.callback.finishMode(this);
      }

   }

   /**
    * Returns null once the view has been collected or when none was set.
    */
   @Override
   public final View getCustomView() {
      WeakReference viewRef = this.customViewRef;
      return viewRef != null ? (View)viewRef.get() : null;
   }

   @Override
   public final ActionMenu getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      // A new inflater is created on every call, themed from the context view.
      return new ThemedMenuInflater(this.contextView.getContext());
   }

   @Override
   public final boolean onActionItemClicked(ActionMenu actionMenu, MenuItem item) {
      return ((StringCipher)this.callback.delegate).handleItemClick(this, item);
   }

   @Override
   public final CharSequence getTitle() {
      return this.contextView.getSubtitle();
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.contextView.getTitle();
   }

   @Override
   public final void invalidate() {
      this.callback.invalidateMode(this, this.menu);
   }

   @Override
   public final boolean isTitleVisible() {
      return this.contextView.v;
   }

   @Override
   public final void setCustomView(View view) {
      this.contextView.setCustomView(view);
      WeakReference viewRef;
      if (view != null) {
         // Held weakly so the mode does not keep a removed view alive; null clears the reference.
         viewRef = new WeakReference(view);
      } else {
         viewRef = null;
      }

      this.customViewRef = viewRef;
   }

   @Override
   public final void setTitleRes(int resId) {
      this.setTitle(this.context.getString(resId));
   }

   @Override
   public final void onDestroyActionMode(ActionMenu actionMenu) {
      // Invalidates the mode first, then closes any open overflow; the context view may have no
      // presenter.
      this.invalidate();
      OverflowPresenter presenter = this.contextView.g;
      if (presenter != null) {
         presenter.hideOverflow();
      }

   }

   @Override
   public final void setTitle(CharSequence text) {
      this.contextView.setSubtitle(text);
   }

   @Override
   public final void setSubtitleRes(int resId) {
      this.setSubtitle(this.context.getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence text) {
      this.contextView.setTitle(text);
   }

   @Override
   public final void setTitleOptional(boolean optional) {
      // The flag is kept locally and also passed to the context view so both agree.
      this.titleOptional = optional;
      this.contextView.setTitleOptional(optional);
   }
}
