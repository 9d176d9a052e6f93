package androidx.databinding;

/**
 * Normally generated: DataBindingUtil does "new androidx.databinding.DataBinderMapperImpl()" and
 * asks it for the binding of each inflated layout. The app's own mapper knows its layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrorix.poultryfarmcollection.DataBinderMapperImpl());
    }
}
