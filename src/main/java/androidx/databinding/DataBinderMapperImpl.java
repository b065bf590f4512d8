/*
 * Merges the mapper from the ctskong defender package into the merged lookup, so data binding can
 * find that package's layouts.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tordenix.server.ctskong.defender.DataBinderMapperImpl());
    }
}
