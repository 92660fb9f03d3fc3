// Build step (process-classes): does what ARouter's Gradle plugin (arouter-register) does.
// ARouter finds its generated route classes (com.alibaba.android.arouter.routes.ARouter$$*) by
// scanning the APK's dex files, which don't exist here; the plugin instead writes a
// register("<class>") call for each of them into LogisticsCenter.loadRouterMap(). This rewrites
// that method from the pristine class in the arouter-api AAR.
// usage: java -cp asm.jar:asm-tree.jar build/ARouterRegister.java CLASSES_DIR ARouter_classes.jar
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public class ARouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args[0]);
        List<String> routes = new ArrayList<>();
        Path dir = classes.resolve("com/alibaba/android/arouter/routes");
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "ARouter$$*.class")) {
                for (Path p : files) {
                    String name = p.getFileName().toString();
                    routes.add("com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
                }
            }
        }
        Collections.sort(routes);
        byte[] original;
        try (ZipFile jar = new ZipFile(args[1])) {
            original = jar.getInputStream(jar.getEntry(CENTER + ".class")).readAllBytes();
        }
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        for (MethodNode m : node.methods) {
            if (!m.name.equals("loadRouterMap")) continue;
            InsnList code = new InsnList();
            code.add(new InsnNode(Opcodes.ICONST_0));
            code.add(new FieldInsnNode(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z"));
            for (String r : routes) {
                code.add(new LdcInsnNode(r));
                code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false));
            }
            code.add(new InsnNode(Opcodes.RETURN));
            m.instructions = code;
            m.tryCatchBlocks.clear();
            m.maxStack = 1;
        }
        ClassWriter w = new ClassWriter(0);
        node.accept(w);
        Files.write(classes.resolve(CENTER + ".class"), w.toByteArray());
        System.out.println("arouter-register: " + routes.size() + " route classes registered");
    }
}
