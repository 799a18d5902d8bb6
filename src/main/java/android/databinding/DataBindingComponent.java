package android.databinding;

/**
 * The component handed to every binding's constructor. None of the app's binding adapters is an
 * instance method, so it holds no getters.
 */
public interface DataBindingComponent {
}
