package unnamed;

import android.database.DataSetObserver;

public final class DataSetObserverImpl extends DataSetObserver {
    public final int kind;
    public final Object target;

    public DataSetObserverImpl(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0: {
                DataAdapter adapter = (DataAdapter) this.target;
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                DropDownListPopup popup = (DropDownListPopup) this.target;
                if (popup.popup.isShowing()) {
                    popup.show();
                }
                return;
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0: {
                DataAdapter adapter = (DataAdapter) this.target;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;
            }
            default:
                ((DropDownListPopup) this.target).dismiss();
                return;
        }
    }
}
