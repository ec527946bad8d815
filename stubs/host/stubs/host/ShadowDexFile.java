/*
 * Stand-in for a part of the Android host that Robolectric lacks: the app's dex files. ARouter lists its route
 * classes from them; here the classes of that package are listed from the unpacked class directories instead.
 */
package stubs.host;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        Vector<String> names = new Vector<>();
        Enumeration<URL> dirs = ShadowDexFile.class.getClassLoader().getResources(ROUTES.replace('.', '/'));
        for (URL dir : Collections.list(dirs)) {
            if (!"file".equals(dir.getProtocol())) continue;
            String[] files = new File(dir.toURI()).list();
            for (String f : files == null ? new String[0] : files) {
                if (f.endsWith(".class")) names.add(ROUTES + "." + f.substring(0, f.length() - 6));
            }
        }
        return names.elements();
    }

    @Implementation
    protected void close() {
    }
}
