package com.zentavo.mobile.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.game.sdk.DLGameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class SGRTest {

    /** Every SGR.type.name and R.layout.name the code reads, and the layouts it inflates by name. */
    private static TreeSet<String> reads() throws Exception {
        Pattern read = Pattern.compile("\\b(SGR|R)\\.(\\w+)\\.(\\w+)|inflate\\([^;]*getIdentifier\\(\"(\\w+)\",\\s*\"layout\"");
        TreeSet<String> names = new TreeSet<>();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("SGR.java") && !p.endsWith("R.java"))
                    .forEach(files::add);
        }
        for (Path file : files) {
            Matcher m = read.matcher(new String(Files.readAllBytes(file), "UTF-8"));
            while (m.find()) {
                if (m.group(4) != null) {
                    names.add("R.layout." + m.group(4));
                } else if (m.group(1).equals("SGR") || m.group(2).equals("layout")) {
                    names.add(m.group(1) + "." + m.group(2) + "." + m.group(3));
                }
            }
        }
        return names;
    }

    @Test
    public void everyReadIdResolvesAndEveryLayoutInflates() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DLGameApplication);
        SGR.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TreeSet<String> names = reads();
        assertTrue(names.size() > 300);
        List<String> bad = new ArrayList<>();
        for (String name : names) {
            String[] part = name.split("\\.");
            int id = part[0].equals("SGR")
                    ? Class.forName(SGR.class.getName() + "$" + part[1]).getField(part[2]).getInt(null)
                    : activity.getResources().getIdentifier(part[2], "layout", activity.getPackageName());
            if (id == 0) {
                bad.add(name + " is 0");
            } else if (part[1].equals("layout")) {
                try {
                    LayoutInflater.from(activity).inflate(id, null);
                } catch (Exception e) {
                    bad.add(name + ": " + e);
                }
            }
        }
        assertEquals(new ArrayList<String>(), bad);
    }
}
