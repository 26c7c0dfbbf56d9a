/*
 * Lifecycle pair: BaseFragment calls start from onViewCreated and stop from onStop.
 */
package app.base2;

public interface BasePresenter {
    void start();

    void stop();
}
