// Stand-in for androidx.media3 DataSource: only the Factory type the sources keep.
package androidx.media3.datasource;

public interface DataSource {
    /**
     * Media3's Factory also declares createDataSource().
     */
    interface Factory {
    }
}
