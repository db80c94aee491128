/*
 * MicroEmulator's JSR-75 file system (org.microemu.cldc.file.FileSystem) rooted at a folder of this
 * machine: the emulator's --impl option hands an implementation no parameters, and the file
 * system's root (fsRoot) is otherwise read only from the window form's config2.xml. The root is
 * the system property fs.root (as the start commands and the tests set it); each folder in it is
 * a root of the phone's file system (file:///<folder>/). Without it the emulator's own default
 * root (~/.microemulator/filesystem) is used.
 */
package emulator;

import java.util.Map;

import org.microemu.cldc.file.FileSystem;
import org.microemu.microedition.ImplementationInitialization;

public final class FileRoot implements ImplementationInitialization {

    private final FileSystem files = new FileSystem();

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void registerImplementation(Map parameters) {
        if (System.getProperty("fs.root") != null) {
            parameters.put(FileSystem.fsRootConfigProperty, System.getProperty("fs.root"));
        }
        files.registerImplementation(parameters);
    }

    public void notifyMIDletStart() {
        files.notifyMIDletStart();
    }

    public void notifyMIDletDestroyed() {
        files.notifyMIDletDestroyed();
    }
}
