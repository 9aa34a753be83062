package androidx.lifecycle;

import java.util.Map;

import javax.inject.Provider;

/**
 * The payment SDK's view-model factory: a ViewModelProvider asks it for a view model by key, and
 * the provider registered under that key builds it. It lives in this package because
 * ViewModelProvider.KeyedFactory is package-private in lifecycle-viewmodel 2.3.
 */
public final class ViewModelKeyedFactory extends ViewModelProvider.KeyedFactory {
    private final Map<String, Provider<ViewModel>> creators;

    public ViewModelKeyedFactory(Map<String, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass) {
        return modelClass.cast(creators.get(key).get());
    }
}
