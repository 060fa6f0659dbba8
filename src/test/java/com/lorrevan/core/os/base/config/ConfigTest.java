/*
 * Exercises the config layer: IniConfig parsing, editing and saving, its pending and committed
 * layers, and XmlNode parse, serialize and parcel round trips. It also covers IConfigHelper's
 * core-API attribute handling on XML and JSON, IDataEffect owner matching and bundle round trip,
 * and the race in IConfigClient.getConfig for a name not yet cached. Only the last test touches
 * shared static state, through the client map.
 */
package com.lorrevan.core.os.base.config;

import static org.junit.Assert.*;

import com.lorrevan.core.os.base.config.IConfig.IConfigHelper;
import com.lorrevan.core.os.base.config.IConfigClient.IConfigClient;
import com.lorrevan.core.os.base.config.ini.IniConfig;
import com.lorrevan.core.os.base.config.xml.XmlNode;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void iniReadEditRemoveAndSave() throws Exception {
        // A value that contains '=' keeps everything after the first '=', as url shows. The
        // CRLF-terminated port line still reads as 80. The empty header and the second [net]
        // header together still leave one section.
        IniConfig ini = new IniConfig("[net]\nurl = http://a=b\n=dropped\n[]\norphan=1\n[net]\nport=80\r\n");
        assertEquals("http://a=b", ini.getProperty("net", "url"));
        assertEquals("80", ini.getProperty("net", "port"));
        assertEquals(1, ini.getSections().size());

        ini.setProperty("net", "port", "8080");
        ini.removeProperty("net", "url");
        // Removing a key that is not there is accepted without an exception.
        ini.removeProperty("net", "absent");
        assertEquals("8080", ini.getProperty("net", "port"));
        assertNull(ini.getProperty("net", "url"));
        assertTrue(ini.isModified());

        File file = new File(tmp.getRoot(), "a.ini");
        // A successful save returns true and clears the modified flag that the set and remove
        // above raised.
        assertTrue(ini.save(file.getPath(), false));
        assertFalse(ini.isModified());
        // Reading the file back shows port 8080 and no url, so the file holds the edits rather
        // than the parsed text.
        IniConfig reread = new IniConfig(file);
        assertEquals("8080", reread.getProperty("net", "port"));
        assertNull(reread.getProperty("net", "url"));

        // A removal alone still counts as a change to save.
        reread.removeProperty("net", "port");
        assertTrue(reread.isModified());
        assertTrue(reread.save(file.getPath(), false));
        // Saving the removal of the last key leaves net with no keys when the file is read again.
        assertTrue(new IniConfig(file).getKeys("net").isEmpty());
    }

    @Test
    public void iniPendingLayerStaysOutOfCommittedUntilApplied() {
        IniConfig ini = new IniConfig("[s]\nk=1\n");
        // setProperty writes to a pending layer, so getAsBundle still reports the committed 1.
        ini.setProperty("s", "k", "2");
        assertEquals("1", ini.getAsBundle().getBundle("s").getString("k"));
        // resetModified drops the pending 2, so getProperty falls back to the committed 1.
        ini.resetModified();
        assertEquals("1", ini.getProperty("s", "k"));
        ini.setProperty("s", "k", "3");
        // applyModified moves the pending 3 into the committed layer, and the bundle now shows 3.
        ini.applyModified();
        assertEquals("3", ini.getAsBundle().getBundle("s").getString("k"));
        // Saving to an empty path fails and returns false.
        assertFalse(ini.save("", true));
    }

    @Test
    public void xmlNodeParsesSerializesAndRestores() {
        // The root holds three children: an item with text, an empty item and an other.
        // getChildrenTags gives each tag once, in first-seen order, so it returns [item, other].
        String xml = "<root a=\"1\"><item name=\"x\">one</item><item name=\"y\"/><other/></root>";
        XmlNode root = XmlNode.loadFromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals("1", root.getAttr("a"));
        assertEquals("[item, other]", root.getChildrenTags().toString());
        assertEquals("one", root.getChildrenByAttr("name", "x").get(0).getText());
        // Each child keeps a link back to the node that holds it.
        assertSame(root, root.getChildren().get(0).getParent());

        // The string form must reload with the same tag, attribute, both items and the item text;
        // saving null gives null.
        String text = XmlNode.saveToString(root);
        XmlNode again = XmlNode.loadFromStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        assertEquals("root", again.getTag());
        assertEquals("1", again.getAttr("a"));
        assertEquals(2, again.getChildrenByTag("item").size());
        assertEquals("one", again.getChildrenByAttr("name", "x").get(0).getText());
        assertNull(XmlNode.saveToString(null));

        // After the parcelable-string round trip, parent links point into the new tree, so the
        // restored child's parent is the restored root.
        XmlNode parcelled = XmlNode.loadFromParcelableString(XmlNode.saveToParcelableString(root));
        assertEquals("y", parcelled.getChildren().get(1).getAttr("name"));
        assertSame(parcelled, parcelled.getChildren().get(1).getParent());

        // Mismatched tags make loadFromStream return null instead of throwing.
        assertNull(XmlNode.loadFromStream(new ByteArrayInputStream("<a><b></a>".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void coreApiAttributesAreStrippedAndReadAsEffect() throws Exception {
        // The node carries each core-API attribute: value type, lifecycle, owner tag, a
        // non-numeric owner uid and two prefixed names. It also carries one plain attribute, keep.
        XmlNode node = new XmlNode().setTag("v")
                .addAttr(IConfigHelper.ATTR_NAME_VALUE_TYPE, "INT")
                .addAttr(IConfigHelper.ATTR_NAME_EFFECT_LIFECYCLE, "LIFECYCLE_PACKAGE_EXIST")
                .addAttr(IConfigHelper.ATTR_NAME_EFFECT_OWNER_TAG, "tag")
                .addAttr(IConfigHelper.ATTR_NAME_EFFECT_OWNER_UID, "not-a-number")
                .addAttr(IConfigHelper.ATTR_NAME_PREFIX + "x", "1")
                .addAttr(IConfigHelper.ATTR_NAME_PREFIX + "y", "2")
                .addAttr("keep", "k");
        assertEquals(IConfigHelper.VALUE_TYPE_INT, IConfigHelper.getValueType(node));
        // The owner tag is enough for a PACKAGE_EXIST effect, so the effect is read even though
        // the uid cannot be parsed.
        IDataEffect effect = IConfigHelper.getIDataEffect(node, new IDataEffect());
        assertEquals(IDataEffect.LIFECYCLE_PACKAGE_EXIST, effect.getLifecycle());
        assertEquals("tag", effect.getOwnerTag());

        // Every reserved and prefixed attribute is stripped, so only keep is left.
        IConfigHelper.removeCoreApiAttrs(node);
        assertEquals("[keep]", node.getAttrNames().toString());
        // Without a tag or uid a PACKAGE_EXIST effect is invalid, so the old one is kept.
        IDataEffect old = new IDataEffect();
        assertSame(old, IConfigHelper.getIDataEffect(new XmlNode().addAttr(IConfigHelper.ATTR_NAME_EFFECT_LIFECYCLE, "LIFECYCLE_PACKAGE_EXIST"), old));

        // The int value 5 makes the reported type VALUE_TYPE_INT. Stripping the three core keys
        // leaves exactly one entry.
        JSONObject json = new JSONObject().put(IConfigHelper.ATTR_NAME_VALUE, 5).put(IConfigHelper.ATTR_NAME_PREFIX + "z", 1).put(IConfigHelper.ATTR_NAME_FLAGS, 1);
        assertEquals(Integer.valueOf(IConfigHelper.VALUE_TYPE_INT), IConfigHelper.getRealValueAndType(json).first);
        IConfigHelper.removeCoreApiAttrs(json);
        assertEquals(1, json.length());

        // A non-numeric string cannot become an INT, so translate returns null.
        assertNull(IConfigHelper.translate("x", IConfigHelper.VALUE_TYPE_INT));
    }

    @Test
    public void effectOwnerMatchingAndBundleRoundTrip() {
        IDataEffect mine = new IDataEffect().setOwnerUid(1000).setOwnerPackage("a");
        // Owners match on the same uid even when the packages differ, and fail on different uids.
        assertTrue(mine.isMatchOwner(new IDataEffect().setOwnerUid(1000).setOwnerPackage("b")));
        assertFalse(mine.isMatchOwner(new IDataEffect().setOwnerUid(2000).setOwnerPackage("b")));
        // An effect with no owner fields matches any owner, while one that names a tag does not
        // match mine, which has no tag.
        assertTrue(new IDataEffect().isMatchOwner(mine));
        assertFalse(new IDataEffect().setOwnerTag("t").isMatchOwner(mine));

        IDataEffect boot = new IDataEffect().setLifecycle(IDataEffect.LIFECYCLE_THIS_BOOT).setOwnerTag("t");
        // A THIS_BOOT effect with a tag survives getParams and fromBundle. A CALLER_ALIVE effect
        // yields no params at all.
        IDataEffect copy = IDataEffect.fromBundle(boot.getParams());
        assertTrue(boot.isEqual(copy));
        assertNull(new IDataEffect().setLifecycle(IDataEffect.LIFECYCLE_CALLER_ALIVE).getParams());
    }

    @Test
    public void twoThreadsAskingForOneNewConfigGetTheSameClient() throws Exception {
        // Reads the static client cache so the test can hold its monitor.
        Map<String, IConfigClient> clients = ReflectionHelpers.getStaticField(IConfigClient.class, "mConfigMap");
        final IConfigClient[] got = new IConfigClient[2];
        Thread[] threads = new Thread[2];
        // While the test owns the map's monitor, both getConfig calls must block on it. Both then
        // reach creation of race_config together once the lock is released.
        synchronized (clients) {
            for (int i = 0; i < 2; i++) {
                final int index = i;
                threads[i] = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        got[index] = IConfigClient.getConfig("race_config");
                    }
                });
                threads[i].start();
            }
            for (Thread thread : threads) {
                // Spin until each thread is BLOCKED, which proves both are waiting before either
                // can create the client.
                while (thread.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(5);
                }
            }
        }
        for (Thread thread : threads) {
            // Bounded join, so a hung thread fails the asserts instead of stalling the run.
            thread.join(5000);
        }
        assertNotNull(got[0]);
        // Both threads and a later call get one instance, so exactly one client was created and
        // cached for the name.
        assertSame(got[0], got[1]);
        assertSame(got[0], IConfigClient.getConfig("race_config"));
    }
}
