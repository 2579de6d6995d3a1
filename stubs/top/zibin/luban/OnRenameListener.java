// Stand-in for Luban 1.1.x (top.zibin.luban): a small working replacement with only the members this app calls.
package top.zibin.luban;

/** Names the compressed file; gets the source path, returns the file name inside the target dir. */
public interface OnRenameListener {
    String rename(String filePath);
}
