/*
 * Adds the library's binding mapper to this merged mapper when it is constructed, so bound layouts
 * from the library resolve.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, as the binding compiler would generate it: the app module's
 * mapper, which hands on to the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nordarel.centralfinance.DataBinderMapperImpl());
  }
}
