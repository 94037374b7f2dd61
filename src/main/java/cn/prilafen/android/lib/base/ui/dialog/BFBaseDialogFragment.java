package cn.prilafen.android.lib.base.ui.dialog;

/**
 * Base of the certification result dialogs, with the answers they report.
 */
public abstract class BFBaseDialogFragment extends BaseDialogFragment {

    public interface DialogListener {
        void onRetry();

        void onConfirm();
    }

    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
