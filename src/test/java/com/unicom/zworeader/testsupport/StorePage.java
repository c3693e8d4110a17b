package com.unicom.zworeader.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;

/** A book city tab's store page, whose entries call the page bridge (MyNativeWebView). */
public final class StorePage {
    private StorePage() {
    }

    /** Loads the tab's page as its web view does and runs the link whose text is the word through the bridge; gives what it opened. */
    public static Intent tap(String pagePath, String word) throws Exception {
        String html;
        try (InputStream in = new URL(Correspond.h5ServerUrl + pagePath).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"javascript:h5CommonWeb\\.(\\w+)\\(('([^)]*?)')?\\)\">" + word + "</a>").matcher(html);
        assertTrue(html, link.find());
        String[] args = link.group(2) == null ? new String[0] : link.group(3).split("','", -1);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        for (Method m : MyNativeWebView.class.getMethods()) {
            if (m.getName().equals(link.group(1)) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = m.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
                }
                m.invoke(page, values);
            }
        }
        return shadowOf(store).getNextStartedActivity();
    }
}
