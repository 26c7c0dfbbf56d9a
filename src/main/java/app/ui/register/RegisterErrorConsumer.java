/*
 * Handles a failed registration request: it hides the progress indicator, prints the stack trace
 * and shows the exception message as a toast, where a null message appears as the text null.
 */
package app.ui.register;

import app.ui.BaseFragment;

import io.reactivex.functions.Consumer;

public final class RegisterErrorConsumer<T> implements Consumer {
    public final RegisterPresenterImpl presenter;

    public RegisterErrorConsumer(RegisterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        ((BaseFragment) this.presenter.view).showProgress(false);
        throwable.printStackTrace();
        RegisterView view = this.presenter.view;
        String message = String.valueOf(throwable.getMessage());
        ((BaseFragment) view).showToast(message);
    }
}
