/*
 * Reads an XML stream of record elements with SAX and turns each into a barrage task added to a
 * BarrageList. startElement creates a task from the comma-separated basic attribute through the
 * context's factory and fills its Barrage. characters appends the text and, for type 7 tasks whose
 * text is a JSON array, reads position, timing, alpha and path from it; endElement adds the
 * finished task to the list. onLayout sets the display-to-1280x720 scale that the type 7 path
 * uses, so it has to run before parsing for those values to be nonzero.
 */
package app.proto;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlRecordLoader extends BarrageParser {
    /**
     * Display size over the 1280x720 reference frame, e.g. 1920x1080 gives 1.5 on both axes; 0
     * until onLayout runs.
     */
    protected float scaleX;
    protected float scaleY;
    /**
     * Records whose user id equals this get the owner text color.
     */
    private final long ownerId;

    static {	
        // Set when the class loads, before any parse, because XMLReaderFactory.createXMLReader
        // reads this property to pick the driver; the property is process-wide.
        System.setProperty("org.xml.sax.driver","org.xmlpull.v1.sax2.Driver");
    }
	@Override
	public BarrageCollection loadDocument() {
		return parseXml();
	}


    public XmlRecordLoader(long userId) {
        this.ownerId = userId;
    }

    public BarrageList parseXml() {
        // Returns null when there is no source, and also on any SAX or IO error, in which case
        // records parsed so far are dropped; the source must be a StreamSource or the cast fails.
        if (this.dataSource == null) {
            return null;
        }
        StreamSource inputStreamSource = (StreamSource) this.dataSource;
        try {
            XMLReader createXMLReader = XMLReaderFactory.createXMLReader();
            RecordHandler recordHandler = new RecordHandler();
            createXMLReader.setContentHandler(recordHandler);
            createXMLReader.parse(new InputSource(inputStreamSource.getStream()));
            return recordHandler.getDocument();
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * A "." marks a fraction of the frame: "0.5" counts, "640" does not, and "1.0" counts as a
     * fraction too.
     */
    private boolean hasDecimal(String str) {
        return str != null && str.contains(".");
    }

    /**
     * Bad numbers become 0, so one bad field does not stop the record.
     */
    private float toFloat(String str) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * parseInt rejects decimals, so "1.5" gives 0 here.
     */
    private int toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long toLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public BarrageParser onLayout(BarrageContext surfaceElement) {
        super.onLayout(surfaceElement);
        this.scaleX = this.displayWidth / 1280.0f;
        this.scaleY = this.displayHeight / 720.0f;
        ((PlayerBarrageContext) this.context).factory.updateViewport(this.displayWidth, this.displayHeight, getSizeFactor());
        ((PlayerBarrageContext) this.context).factory.refresh();
        return this;
    }

    public class RecordHandler extends DefaultHandler {
        private static final String TRUE = "true";
        public BarrageList document = new BarrageList();
        public BarrageTask currentRecord = null;
        public boolean ended = false;
        public int charCount = 0;

        public RecordHandler() {
        }

        public BarrageList getDocument() {
            return this.document;
        }

        @Override
        public void endDocument() throws SAXException {
            this.ended = true;
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
            // Uses localName when the parser is namespace-aware and qName otherwise,
            // case-insensitively, so "Record" matches.
            if ((localName.length() == 0 ? qName : localName).toLowerCase(Locale.getDefault()).trim().equals("record")) {
                String basicValue = atts.getValue("basic");
                String[] basic = basicValue == null ? new String[0] : basicValue.split(",");
                // Needs at least ten fields; fewer, or no basic attribute, creates no new task.
                if (basic.length >= 10) {
                    // Field 7 picks the task type from the factory and is also stored as the
                    // barrage model.
                    int itemType = XmlRecordLoader.this.toInt(basic[7]);
                    PlayerBarrageContext playerContext = (PlayerBarrageContext) XmlRecordLoader.this.context;
                    currentRecord = (BarrageTask) playerContext.factory.createBarrage(itemType, playerContext);
                    addRecordItem(basic);
                }
                String reserve = atts.getValue("reserve");
                if (currentRecord != null) {
                    currentRecord.getBarrage().reserve = reserve;
                    if (TextUtils.isEmpty(reserve)) {
                        return;
                    }
                    // The first field becomes the user name and the second the nick name, e.g.
                    // "u1,n1"; any further fields are kept only in reserve.
                    String[] splitReserve = reserve.split(",");
                    if (splitReserve.length > 0) {
                        currentRecord.getBarrage().userName = splitReserve[0];
                    }
                    if (splitReserve.length > 1) {
                        currentRecord.getBarrage().nickName = splitReserve[1];
                    }
                }
            }
        }

        private void addRecordItem(String[] split) {
            if (this.currentRecord != null) {
                Barrage record = new Barrage();
                record.appearanceAt = XmlRecordLoader.this.toLong(split[0]);
                record.createAt = XmlRecordLoader.this.toLong(split[1]);
                record.id = XmlRecordLoader.this.toLong(split[2]);
                record.userId = XmlRecordLoader.this.toLong(split[3]);
                record.barrageType = XmlRecordLoader.this.toInt(split[4]);
                record.relationId = XmlRecordLoader.this.toLong(split[5]);
                record.praise = XmlRecordLoader.this.toInt(split[6]);
                record.model = XmlRecordLoader.this.toInt(split[7]);
                // Fields 8 and 9 are font size and color; for the color, 4278190080 (0xFF000000)
                // forces full alpha and the mask keeps the low 32 bits, so "255" becomes
                // 0xFF0000FF.
                record.fontSize = XmlRecordLoader.this.toInt(split[8]);
                // Force the color fully opaque
                record.color = (int) ((((long) 0) | 4278190080L) | (XmlRecordLoader.this.toLong(split[9]) & 4294967295L));

                this.currentRecord.setTime(record.appearanceAt);
                // 18 scaled by screen density, e.g. 36 at density 2.
                this.currentRecord.textSize = XmlRecordLoader.this.getDisplay().getDensity() * 18.0f;

                int colorInt = record.userId == XmlRecordLoader.this.ownerId ? Color.parseColor("#f1e83e") : Color.parseColor("#ffffff");
                this.currentRecord.textColor = colorInt;
                // Both colors above are opaque, so as ints they are negative but above -16777216
                // (opaque black), which gives a black shadow; only a color at or below that gets a
                // -1, white, shadow.
                this.currentRecord.shadowColor = colorInt <= -16777216 ? -1 : -16777216;

                this.currentRecord.setBarrage(record);
            }
        }

        @Override
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            BarrageTask tempElement = this.currentRecord;
            // Any close tag while the current task has text clears currentRecord, but only a
            // record close tag with a duration set adds the task.
            if (tempElement != null && tempElement.text != null) {
                if (!(this.currentRecord.duration == null || !(localName.length() == 0 ? qName : localName).equalsIgnoreCase("record"))) {
                    this.currentRecord.setTimer(XmlRecordLoader.this.timer);
                    this.currentRecord.flags = XmlRecordLoader.this.context.globalFlags;
                    // Locks the list's own lock so readers using it do not see the list mid-add.
                    synchronized (this.document.getLock()) {
                        this.document.addItem(this.currentRecord);
                    }
                }
                this.currentRecord = null;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // SAX may split one text node across several calls, and each call appends its chunk to
            // the task's text. charCount runs across the whole document, so index counts calls
            // document-wide, not per record.
            if (this.currentRecord != null) {
                String value = new String(ch, start, length);
                String previous = this.currentRecord.text == null ? "" : String.valueOf(this.currentRecord.text);
                BarrageTextUtils.fillText(this.currentRecord, previous + unescapeXml(value));
                BarrageTask tempElement = this.currentRecord;
                tempElement.index = this.charCount++;
                String charData = String.valueOf(this.currentRecord.text).trim();

                // The check runs on the text gathered so far after each chunk, so a JSON array
                // split across chunks is parsed only once its closing bracket has arrived.
                if (this.currentRecord.getType() == 7 && charData.startsWith("[") && charData.endsWith("]")) {
                    String[] params = null;
                    try {
                        JSONArray array = new JSONArray(charData);
                        params = new String[array.length()];
                        for (int i = 0; i < params.length; i++) {
                            params[i] = array.getString(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Item 4 is the shown text and replaces the raw JSON; items 0 and 1 are the
                    // start point, 2 the start-end alpha pair, 3 the stay time in seconds.
                    if (params != null && params.length >= 5 && !TextUtils.isEmpty(params[4])) {
                        String content = params[4];
                        BarrageTextUtils.fillText(this.currentRecord, content);

                        float outerX = XmlRecordLoader.this.toFloat(params[0]);
                        float outerY = XmlRecordLoader.this.toFloat(params[1]);

                        String[] splitText = params[2].split("-");
                        // "0.8-0.2" gives 0.8 and 0.2 times AlphaValues.MAX; a single value is
                        // used for both.
                        int fontSize = (int) (XmlRecordLoader.this.toFloat(splitText[0]) * AlphaValues.MAX);
                        int scaleFontSize = splitText.length > 1 ? (int) (XmlRecordLoader.this.toFloat(splitText[1]) * AlphaValues.MAX) : fontSize;
                        // Seconds to milliseconds: "4.5" gives 4500.
                        long stayTime = (long) (XmlRecordLoader.this.toFloat(params[3]) * 1000.0f);

                        float targetX = 0.0f;
                        float targetY = 0.0f;
                        if (params.length >= 7) {
                            targetX = XmlRecordLoader.this.toFloat(params[5]);
                            targetY = XmlRecordLoader.this.toFloat(params[6]);
                        }

                        float scaleX = outerX;
                        float scaleY = outerY;
                        // Defaults for arrays shorter than 11 items: the end point equals the
                        // start, the move lasts the whole stay and the zoom time is 0.
                        long enlargeTime = stayTime;
                        long zoomTime = 0;
                        if (params.length >= 11) {
                            scaleX = XmlRecordLoader.this.toFloat(params[7]);
                            scaleY = XmlRecordLoader.this.toFloat(params[8]);
                            if (!"".equals(params[9])) {
                                // Read as an int, so "1.5" gives 0; an empty item keeps the
                                // default.
                                enlargeTime = XmlRecordLoader.this.toInt(params[9]);
                            }
                            if (!"".equals(params[10])) {
                                zoomTime = (long) XmlRecordLoader.this.toFloat(params[10]);
                            }
                        }

                        // Fractional coordinates are relative to a 1280x720 frame
                        if (XmlRecordLoader.this.hasDecimal(params[0])) {
                            // E.g. "0.25" becomes 320, while "640" stays 640.
                            outerX = outerX * 1280.0f;
                        }

                        if (XmlRecordLoader.this.hasDecimal(params[1])) {
                            outerY = outerY * 720.0f;
                        }

                        // Without items 7 and 8 the end point was copied from the raw start
                        // values, so the start items decide its scaling too: "0.5" gives 640 for
                        // both.
                        if (params.length >= 11 ? XmlRecordLoader.this.hasDecimal(params[7]) : XmlRecordLoader.this.hasDecimal(params[0])) {
                            scaleX = scaleX * 1280.0f;
                        }

                        if (params.length >= 11 ? XmlRecordLoader.this.hasDecimal(params[8]) : XmlRecordLoader.this.hasDecimal(params[1])) {
                            scaleY = scaleY * 720.0f;
                        }

                        this.currentRecord.duration = new TimeSpan(stayTime);

                        BarrageTask tempElement2 = this.currentRecord;
                        // Items 5 and 6 go to rotationZ and rotationY, and stay 0 when absent.
                        tempElement2.rotationZ = targetX;
                        tempElement2.rotationY = targetY;

                        BarrageFactory mgr = ((PlayerBarrageContext) XmlRecordLoader.this.context).factory;
                        // Gets points in the 1280x720 frame plus the display scale set by
                        // onLayout.
                        mgr.fillTranslation(this.currentRecord, outerX, outerY, scaleX, scaleY, enlargeTime, zoomTime, XmlRecordLoader.this.scaleX, XmlRecordLoader.this.scaleY);
                        mgr.fillAlpha(this.currentRecord, fontSize, scaleFontSize, stayTime);

                        // Item 11 equal to "true", in any case, turns the shadow off.
                        if (params.length >= 12 && !TextUtils.isEmpty(params[11]) && TRUE.equalsIgnoreCase(params[11])) {
                            this.currentRecord.shadowColor = 0;
                        }
                        // Item 13 equal to "0" sets easeOut; the cast assumes the factory made a
                        // SpecialBarrageTask for type 7.
                        if (params.length >= 14) {
                            ((SpecialBarrageTask) this.currentRecord).easeOut = "0".equals(params[13]);
                        }
                        if (!(params.length < 15 || "".equals(params[14]))) {
                            // The first character is dropped and the rest is split on "L" into
                            // "x,y" points: after it, "10,20L30,40" gives {{10,20},{30,40}}; a
                            // point without a comma stays {0,0}.
                            String points = params[14].substring(1);
                            if (!TextUtils.isEmpty(points)) {
                                String[] splitEl = points.split("L");
                                if (splitEl.length > 0) {
                                    float[][] pathData = (float[][]) Array.newInstance(Float.TYPE, new int[]{splitEl.length, 2});
                                    for (int j = 0; j < splitEl.length; j++) {
                                        String[] part = splitEl[j].split(",");
                                        if (part.length >= 2) {
                                            pathData[j][0] = XmlRecordLoader.this.toFloat(part[0]);
                                            pathData[j][1] = XmlRecordLoader.this.toFloat(part[1]);
                                        }
                                    }
                                    BarrageFactory.fillLinePath(this.currentRecord, pathData, XmlRecordLoader.this.scaleX, XmlRecordLoader.this.scaleY);
                                }
                            }
                        }
                    } else {
                        // A bad or short array drops the task, so later chunks of this record find
                        // no task and the record is not added.
                        this.currentRecord = null;
                    }
                }
            }
        }

        /**
         * SAX already decodes entities, so this pass handles text that was escaped twice. Because
         * &amp; is replaced first, "&amp;lt;" ends as "<". &apos; and numeric references are left
         * as they are.
         */
        private String unescapeXml(String content) {
            String result = content;
            if (result.contains("&amp;")) {
                result = result.replace("&amp;", "&");
            }
            if (result.contains("&quot;")) {
                result = result.replace("&quot;", "\"");
            }
            if (result.contains("&gt;")) {
                result = result.replace("&gt;", ">");
            }
            if (result.contains("&lt;")) {
                return result.replace("&lt;", "<");
            }
            return result;
        }
    }
}
