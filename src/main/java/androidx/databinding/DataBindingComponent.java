package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates it with a getter for each instance binding adapter;
 * the app has none, so it has no members.
 */
public interface DataBindingComponent {
}
