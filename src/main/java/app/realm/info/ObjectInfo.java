/*
 * Holds a name, a numeric handle and a flag in final fields; DEFAULT has a null name, 0 and false.
 */
package app.realm.info;

public class ObjectInfo {

    public static final ObjectInfo DEFAULT = new ObjectInfo(null, 0, false);

    public final String name;
    public final long handle;
    public final boolean flag;

    public ObjectInfo(String pName, long pHandle, boolean pFlag) {
        this.name = pName;
        this.handle = pHandle;
        this.flag = pFlag;
    }

}
