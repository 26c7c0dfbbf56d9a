package app.base2;

/**
 * View side of a model-view-presenter pair, bound to a presenter of type P.
 *
 * @param <P> Presenter type.
 */
public interface MvpView<P> {
}
