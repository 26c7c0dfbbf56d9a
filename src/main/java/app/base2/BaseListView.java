package app.base2;

/**
 * A view that shows its items in a list.
 */
public interface BaseListView {
}
