// Stand-in for Luban 1.1.x (top.zibin.luban): a small working replacement with only the members this app calls.
package top.zibin.luban;

/** Decides per source path whether it is compressed; false passes the file through unchanged. */
public interface CompressionPredicate {
    boolean apply(String path);
}
