package androidx.databinding;

/**
 * The app's merged mapper, as the data binding compiler would generate it: it holds the app
 * module's mapper and, through it, the mappers of its dependencies. DataBindingUtil uses it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.ralsavel.app.DataBinderMapperImpl());
    }
}
