package app.base2;

/**
 * A view that a presenter of type P drives.
 *
 * @param <P> Presenter type.
 */
public interface BaseView<P> {
}
