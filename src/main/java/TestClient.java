/*
 * Renames every entry of one fixed directory to a running number with a .jar suffix, and records
 * each new name against the old name in jar.txt inside that directory. It then loads all Operator
 * objects through the JpaClient singleton and prints their count twice.
 */
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.account.Operator;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestClient {
    private Log logger = LogFactory.getLog(getClass());

    public static void main(String[] args) throws Exception {
        File dir = new File ("D:\\hunan\\server\\lib\\mule");
        // The listing is taken before the FileWriter creates jar.txt, so a freshly created jar.txt
        // is not among the renamed entries.
        File[] files = dir.listFiles();
        File txt = new File(dir, "jar.txt");
        FileWriter fw = new FileWriter(txt);
        int idx = 0;
        try {
        // renames every file to a numbered jar and records the original name
        for (File file : files) {
            // The counter is raised before use, so the first entry becomes 1.jar, the second
            // 2.jar, and so on.
            idx++;
            String name = file.getName();
            file.renameTo(new File(dir, idx + ".jar"));
            fw.write(idx+".jar = " + name + "\n");
            fw.flush();
        }
        } finally {
            fw.close();
        }
        System.out.println("------------------------------");

        List allObjects = JpaClient.getInstance().findAllObjects(Operator.class);
        System.out.println("allobject=" + allObjects.size());
        System.out.println("------------------------------");
        System.out.println("bbb=" + allObjects.size());
    }
}
