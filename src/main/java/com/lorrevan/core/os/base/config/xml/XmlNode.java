/*
 * Holds an in-memory XML element tree (tag, text, attribute map, parent link and ordered children)
 * and moves it between three forms. loadFromStream and loadFromFile build the tree from XML with a
 * pull parser. saveToString writes it back as XML through writeNode. The Parcelable methods
 * flatten it for the parcel-string helpers in IDataUtils. Parceling copies the attribute map into
 * two parallel lists before writing, and rebuilds the map and each child's parent link after
 * reading, since neither the map nor the parent is written to the parcel.
 */
package com.lorrevan.core.os.base.config.xml;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Xml;

import com.lorrevan.core.os.utils.IDataUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlNode implements Parcelable {

    private String mTag;

    private String mText;

    /**
     * Working attribute store used by every accessor; names are unique keys, so adding an existing
     * name replaces its value.
     */
    private Map<String, String> mAttrs = new HashMap<>();

    /**
     * Parcel staging list, filled from the mAttrs keys by beforeWriteToParcel and read back by the
     * Parcel constructor; entry i pairs with entry i of mAttrValues.
     */
    private List<String> mAttrNames = new ArrayList<>();

    private List<String> mAttrValues = new ArrayList<>();

    /**
     * Not written to the parcel; after unparceling it is restored for children only, so a
     * deserialized root has a null parent.
     */
    private XmlNode mParent;

    private List<XmlNode> mChildren = new ArrayList<>();

    /**
     * 从file中构造一个XmlNode对象 file应该是一个有效的xml文件
     *
     * @param file 用于解析的xml文件
     */
    public static XmlNode loadFromFile(File file) {
        // A null, missing or unreadable file yields null rather than an exception; the stream
        // opened here is closed by loadFromStream's finally block.
        if (file != null && file.exists() && file.canRead()) {
            try {
                return loadFromStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 从输入流inputStream中构造一个XmlNode对象
     */
    public static XmlNode loadFromStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");//为XMLPullparser指定要解析的XML数据
            // With namespace processing on, getName and getAttributeName return local names
            // without a prefix, so a tag "a:item" is stored as "item".
            pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

            XmlNode xmlNodeRet = null;
            XmlNode xmlNode = null;

            // Builds the tree with xmlNode as a cursor on the currently open element. START_TAG
            // attaches a new node under the cursor and descends into it, and END_TAG climbs back
            // to the parent. The first element seen becomes the returned root.
            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        XmlNode node = new XmlNode();
                        node.setTag(pullParser.getName());
                        for (int i = 0; i < pullParser.getAttributeCount(); i++) {
                            node.addAttr(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
                        }
                        if (xmlNodeRet == null) {
                            xmlNodeRet = node;
                        }

                        node.setParent(xmlNode);
                        if (xmlNode != null) {
                            xmlNode.addChild(node);
                        }

                        xmlNode = node;
                        break;

                    case XmlPullParser.END_TAG:
                        if (xmlNode != null) {
                            xmlNode = xmlNode.getParent();
                        }
                        break;

                    // Each TEXT event replaces the cursor's text rather than appending, so for
                    // "<a>x<b/>y</a>" node a keeps "y"; whitespace after a child's end tag is also
                    // reported as TEXT and overwrites earlier text.
                    case XmlPullParser.TEXT:
                        if (xmlNode != null) {
                            xmlNode.setText(pullParser.getText());
                        }
                        break;
                }
                eventType = pullParser.next();
            }
            // Null when the input held no element at all.
            return xmlNodeRet;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 从一个字符串中构建XmlNode对象
     *
     * @param strXmlNode 待解析的字符串,应该是一个解析之后的xmlnode字符串
     */
    public static XmlNode loadFromParcelableString(String strXmlNode) {
        // Expects a string produced by saveToParcelableString or saveToParcelableStringNoChild;
        // decoding goes through CREATOR, so the children's parent links are rebuilt.
        return IDataUtils.StringToParcelable(strXmlNode, CREATOR);
    }

    // 把一个XmlNode对象转为一个字符串
    public static String saveToParcelableString(XmlNode xmlNode) {
        if (xmlNode == null) {
            return null;
        }
        return IDataUtils.ParcelableToString(xmlNode);
    }

    // 把一个XmlNode对象转为一个字符串(不转换儿子节点)
    public static String saveToParcelableStringNoChild(XmlNode xmlNode) {
        if (xmlNode == null) {
            return null;
        }
        // getChildren returns a copy, so clearing mChildren and then re-adding the copy leaves the
        // node's children as they were after only the node itself is serialized.
        List<XmlNode> back = xmlNode.getChildren();
        xmlNode.mChildren.clear();
        String strRet = IDataUtils.ParcelableToString(xmlNode);
        xmlNode.mChildren.addAll(back);
        return strRet;
    }

    /**
     * Read order must match writeToParcel exactly: tag, text, attribute names, attribute values,
     * then the children recursively through CREATOR.
     */
    protected XmlNode(Parcel in) {
        mTag = in.readString();
        mText = in.readString();
        mAttrNames = in.createStringArrayList();
        mAttrValues = in.createStringArrayList();
        mChildren = in.createTypedArrayList(CREATOR);
        afterCreateFromParcel();
    }

    public XmlNode() {
    }

    /**
     * Rebuilds the parallel name and value lists from the map on every write, so they include
     * attributes added or removed since the last parcel.
     */
    private void beforeWriteToParcel() {
        mAttrNames.clear();
        mAttrValues.clear();
        mAttrNames.addAll(mAttrs.keySet());
        for (String string : mAttrNames) {
            mAttrValues.add(mAttrs.get(string));
        }
    }

    /**
     * Reverses beforeWriteToParcel: the name at index i maps to the value at index i. Each child
     * gets this node as its parent because parent links are not parceled.
     */
    private void afterCreateFromParcel() {
        mAttrs.clear();
        for (int i = 0; i < mAttrNames.size(); i++) {
            mAttrs.put(mAttrNames.get(i), mAttrValues.get(i));
        }

        for (XmlNode xmlNode : mChildren) {
            xmlNode.setParent(this);
        }
    }

    public XmlNode getParent() {
        return mParent;
    }

    public XmlNode setParent(XmlNode parent) {
        mParent = parent;
        return this;
    }

    public String getTag() {
        return mTag;
    }

    public String getText() {
        return mText;
    }

    public XmlNode setTag(String mTag) {
        this.mTag = mTag;
        return this;
    }

    public XmlNode setText(String mText) {
        this.mText = mText;
        return this;
    }

    public XmlNode addAttr(String name, String value) {
        mAttrs.put(name, value);
        return this;
    }

    /**
     * Returns the map's live key view, so removing a name from this set also removes the
     * attribute.
     */
    public Set<String> getAttrNames() {
        return mAttrs.keySet();
    }

    public boolean hasAttr(String name) {
        return mAttrs.containsKey(name);
    }

    public String getAttr(String name) {
        return mAttrs.get(name);
    }

    public String removeAttr(String name) {
        return mAttrs.remove(name);
    }

    public XmlNode addChild(XmlNode child) {
        mChildren.add(child);
        return this;
    }

    /**
     * Returns a copy, so adding to or removing from it does not change this node's children;
     * addChild does.
     */
    public List<XmlNode> getChildren() {
        return new ArrayList<XmlNode>(mChildren);
    }

    /**
     * Collects distinct child tags in order of first appearance; for example, children a, b, a
     * give [a, b].
     */
    public List<String> getChildrenTags() {
        List<String> back = new ArrayList<String>();
        for (XmlNode child : mChildren) {
            String tag = child.getTag();
            if (!back.contains(tag)) {
                back.add(tag);
            }
        }
        return back;
    }

    public List<XmlNode> getChildrenByTag(String tag) {
        List<XmlNode> back = new ArrayList<XmlNode>();
        for (XmlNode child : mChildren) {
            if (child.getTag().equals(tag)) {
                back.add(child);
            }
        }
        return back;
    }

    /**
     * A null or empty attrName gives null instead of a list. A null attrValue selects the children
     * whose getAttr returns null, which includes children lacking the attribute; otherwise only
     * exact value matches count.
     */
    public List<XmlNode> getChildrenByAttr(String attrName, String attrValue) {
        if (TextUtils.isEmpty(attrName)) {
            return null;
        }
        List<XmlNode> back = new ArrayList<XmlNode>();
        for (XmlNode child : mChildren) {
            if (attrValue == null) {
                if (child.getAttr(attrName) == null) {
                    back.add(child);
                }
                continue;
            }
            if (attrValue.equals(child.getAttr(attrName))) {
                back.add(child);
                continue;
            }
        }
        return back;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run before the writes below so that the name and value lists match mAttrs.
        beforeWriteToParcel();
        dest.writeString(mTag);
        dest.writeString(mText);
        dest.writeStringList(mAttrNames);
        dest.writeStringList(mAttrValues);
        dest.writeTypedList(mChildren);
    }

    /**
     * mParent and the children are printed through their plain toString, not toDetailString, so
     * the output does not recurse through the tree.
     */
    public String toDetailString() {
        final StringBuilder sb = new StringBuilder("XmlNode{");
        sb.append("mTag='").append(mTag).append('\'');
        sb.append(", mText='").append(mText).append('\'');
        sb.append(", mAttrs=").append(mAttrs);
        sb.append(", mAttrNames=").append(mAttrNames);
        sb.append(", mAttrValues=").append(mAttrValues);
        sb.append(", mParent=").append(mParent);
        sb.append(", mChildren=").append(mChildren);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes the node and its children as an XML document that loadFromStream reads back; null
     * gives null.
     */
    public static String saveToString(XmlNode xmlNode) {
        if (xmlNode == null) {
            return null;
        }
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            // Declares UTF-8 in the XML prologue; passing null leaves the standalone flag unset.
            serializer.startDocument("UTF-8", null);
            writeNode(serializer, xmlNode);
            serializer.endDocument();
            return writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes depth-first: the start tag, every attribute in the map's iteration order, the text,
     * then the children. Text that sat between or after children in the source therefore comes out
     * before them. Elements carry no namespace.
     */
    private static void writeNode(XmlSerializer serializer, XmlNode node) throws IOException {
        serializer.startTag(null, node.mTag);
        for (Map.Entry<String, String> attr : node.mAttrs.entrySet()) {
            serializer.attribute(null, attr.getKey(), attr.getValue());
        }
        if (node.mText != null) {
            serializer.text(node.mText);
        }
        for (XmlNode child : node.mChildren) {
            writeNode(serializer, child);
        }
        serializer.endTag(null, node.mTag);
    }

    /**
     * Rebuilds a node through the Parcel constructor, which also restores attributes and parent
     * links for the whole subtree.
     */
    public static final Creator<XmlNode> CREATOR = new Creator<XmlNode>() {
        @Override
        public XmlNode createFromParcel(Parcel in) {
            return new XmlNode(in);
        }

        @Override
        public XmlNode[] newArray(int size) {
            return new XmlNode[size];
        }
    };
}
