package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app module's mapper (written in the form the data-binding compiler
 * generates, since no binding compiler runs in this build).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alvelor.finedine.DataBinderMapperImpl());
    }
}
