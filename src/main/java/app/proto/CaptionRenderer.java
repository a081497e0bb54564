/*
 * Turns caption samples from a SampleSource into on-screen text cues. render reads samples into
 * inputBuffer, and readPendingCues parses each one stamped within five seconds of playback into a
 * TimedSegment queued in pendingCues. Due segments are replayed through processCue, which edits
 * captionBuilder according to captionMode and leaves the text to show in pendingText. updateText
 * hands that text to the SubtitleOutput, directly or through a Handler on the given looper.
 * onPositionReset clears this shared state whenever playback jumps, so stale text and queued
 * segments are dropped.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;

import java.util.Collections;
import java.util.TreeSet;

public final class CaptionRenderer extends BaseRenderer implements Handler.Callback {

  /**
   * Lookahead in microseconds (5,000,000 is 5 s); a sample stamped further ahead than this stays
   * buffered and is not parsed yet.
   */
  private static final int CUE_WINDOW_US = 5000000;

  /**
   * MODE_IDLE and MODE_OFF share the value 0, so setMode treats them as one mode.
   */
  private static final int MODE_IDLE = 0;    // Caption mode not set.
  private static final int MODE_2 = 2;
  private static final int MODE_1 = 1;
  private static final int MODE_3 = 3;
  private static final int MODE_4 = 4;
  private static final int MODE_OFF = 0;      // CC disabled.


  private final CcParser parser;
  private final CcBuffer cueBuffer;
  private final InputBuffer inputBuffer;
  /**
   * Parsed segments waiting for their timestamp, drained in the set's order once due.
   */
  private final TreeSet<TimedSegment> pendingCues;
  private final SubtitleOutput output;
  private final Handler handler;
  private final StringBuilder captionBuilder;

  private boolean inputEnded;
  private int captionMode;
  private String pendingText;
  /**
   * Last lone control character handled, kept so that an immediate identical repeat can be
   * skipped.
   */
  private CcCharacter previousChar;
  private String lastText;
  /**
   * Row limit used by takeText in MODE_1; control codes set it to 2, 3 or 4.
   */
  private int rollUpRows;

  public CaptionRenderer(SampleSource source, SubtitleOutput output, Looper outputLooper) {
    super(source);
    this.output = Preconditions2.checkNotNull(output);
    // Without a looper, cues are delivered on the rendering thread.
    handler = outputLooper == null ? null : new Handler(outputLooper, this);
    parser = new CcParser();
    cueBuffer = new CcBuffer();
    inputBuffer = new InputBuffer(1);
    captionBuilder = new StringBuilder();
    pendingCues = new TreeSet<TimedSegment>();
  }

  @Override
  protected boolean handlesFormat(MediaFormat format) {
    return parser.canParse(format.mimeType);
  }

  @Override
  protected void onEnabled(int track, long positionUs, boolean joining)
      throws ExoPlaybackException {
    super.onEnabled(track, positionUs, joining);
  }

  @Override
  protected void onPositionReset(long positionUs) {
    inputEnded = false;
    previousChar = null;
    pendingCues.clear();
    resetInput();
    rollUpRows = 4;
    setMode(MODE_OFF);
    updateText(null);
  }

  @Override
  protected void render(long positionUs, long elapsedRealtimeUs, boolean allowSkip)
      throws ExoPlaybackException {
    // A sample held back by the lookahead window in an earlier call is retried first.
    if (hasPendingInput()) {
      readPendingCues(positionUs);
    }
    int result = inputEnded ? -1 : -3;
    // Reads until a sample is left buffered but unparsed (held by the window) or the source stops
    // returning -3.
    while (!hasPendingInput() && result == -3) {
      result = readSource(positionUs, cueBuffer, inputBuffer);
      if (result == -3) {
        // A sample was read into inputBuffer.
        readPendingCues(positionUs);
      } else if (result == -1) {
        // No more input.
        inputEnded = true;
      }
    }
    // Applies every queued segment at or before the position; a keyFrame segment still edits the
    // builder but does not publish pendingText.
    while (!pendingCues.isEmpty() && pendingCues.first().timestampUs <= positionUs) {
      TimedSegment cue = pendingCues.pollFirst();
      processCue(cue);
      if (!cue.keyFrame) {
        updateText(pendingText);
      }
    }
  }

  @Override
  protected boolean isEnded() {
    return inputEnded;
  }

  private void updateText(String text) {
    // Identical text is not sent twice; since lastText starts null, the first reset's null sends
    // no empty list.
    if (!BuildInfo17.isEqual(lastText, text)) {
      lastText = text;
      if (handler != null) {
        handler.obtainMessage(0, text).sendToTarget();
      } else {
        emitText(text);
      }
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        emitText((String) msg.obj);
        return true;
      }
    }
    return false;
  }

  private void emitText(String text) {
    if (text == null) {
      // Null means no caption, so an empty list is sent to clear what is shown.
      output.onCues(Collections.<Cue>emptyList());
    } else {
      output.onCues(Collections.singletonList(new Cue(text)));
    }
  }

  private void readPendingCues(long positionUs) {
    // Leaves the sample pending; hasPendingInput stays true, so render stops reading and retries
    // this sample on the next call.
    if (inputBuffer.timestampUs > positionUs + CUE_WINDOW_US) {
      return;
    }

    TimedSegment track = parser.parse(inputBuffer);
    resetInput();
    if (track != null) {
      pendingCues.add(track);
    }
  }

  private void processCue(TimedSegment track) {
    boolean lastChar = false;
    int elemetCount = track.tracks.length;
    if (elemetCount == 0) {
      return;
    }
    for (int i = 0; i < elemetCount; i++) {
      CaptionElement element = track.tracks[i];
      if (element.type == 0) {
        CcCharacter curChar = (CcCharacter) element;
        // lastChar can only be true for a segment made of one single control character.
        lastChar = elemetCount == 1 && curChar.isSingleControl();
        // A second identical lone control code right after the first is dropped and previousChar
        // cleared, so a third copy is handled again. Example: A, A, A in three segments runs A
        // twice.
        if (lastChar && previousChar != null
            && previousChar.channel == curChar.channel
            && previousChar.controlCode == curChar.controlCode) {
          previousChar = null;
        } else {
          if (lastChar) {
            previousChar = curChar;
          }
          if (curChar.isControlCode()) {
            handleControlCode(curChar);
          } else if (curChar.isCarriageReturn()) {
            handleCarriageReturn();
          }
        }
      } else {
        appendText((CcText) element);
      }
    }

    if (!lastChar) {
      previousChar = null;
    }

    // In these modes the published text follows the builder after every segment.
    if (captionMode == MODE_1 || captionMode == MODE_3) {
      pendingText = takeText();
    }
  }

  private void appendText(CcText text) {
    if (captionMode != MODE_OFF) {
      captionBuilder.append(text.text);
    }
  }

  private void handleControlCode(CcCharacter textCode) {
    switch (textCode.controlCode) {
      // Mode-selecting codes apply even while captions are off; 0x25, 0x26 and 0x27 give 2, 3 and
      // 4 rows in MODE_1.
      case (byte) 0x25:
        rollUpRows = 2;
        setMode(MODE_1);
        return;
      case (byte) 0x26:
        rollUpRows = 3;
        setMode(MODE_1);
        return;
      case (byte) 0x27:
        rollUpRows = 4;
        setMode(MODE_1);
        return;
      case (byte) 0x29:
        setMode(MODE_3);
        return;
      case (byte) 0x20:
        setMode(MODE_2);
        return;
    }

    // All editing codes below are ignored while captions are off.
    if (captionMode == MODE_OFF) {
      return;
    }

    switch (textCode.controlCode) {
      case (byte) 0x2f:
        // Publishes the built text and starts a fresh builder.
        pendingText = takeText();
        captionBuilder.setLength(0);
        break;
      case (byte) 0x2c:
        // Clears the published text; the builder is cleared too only in MODE_1 and MODE_3.
        pendingText = null;
        if (captionMode == MODE_1 || captionMode == MODE_3) {
          captionBuilder.setLength(0);
        }
        break;
      case (byte) 0x2e:
        captionBuilder.setLength(0);
        break;
      case (byte) 0x2d:
        appendNewline();
        break;
      case (byte) 0x21:
        if (captionBuilder.length() > 0) {
          captionBuilder.setLength(captionBuilder.length() - 1);
        }
        break;
      default:
        break;
    }
  }

  private void handleCarriageReturn() {
    appendNewline();
  }

  private void setMode(int mode) {
    if (captionMode == mode) {
      return;
    }

    captionMode = mode;
    captionBuilder.setLength(0);
    // Because MODE_IDLE equals MODE_OFF, switching captions off also clears pendingText.
    if (mode == MODE_1 || mode == MODE_IDLE) {
      pendingText = null;
    }
  }

  private void appendNewline() {
    int buildLength = captionBuilder.length();
    // Never starts the text with a newline or adds a second newline in a row.
    if (buildLength > 0 && captionBuilder.charAt(buildLength - 1) != '\n') {
      captionBuilder.append('\n');
    }
  }

  private String takeText() {
    int firstCrIndex = 0;
    int numCr = 0;
    int buildLength = captionBuilder.length();
    // An empty builder or a lone newline gives null, which emitText turns into an empty cue list.
    if (buildLength == 0) {
      return null;
    }
    boolean isCr = captionBuilder.charAt(buildLength - 1) == '\n';
    if (buildLength == 1 && isCr) {
      return null;
    }
    // A trailing newline is left out of the returned text but stays in the builder.
    int endPos = isCr ? buildLength - 1 : buildLength;
    if (captionMode != MODE_1) {
      return this.captionBuilder.substring(0, endPos);
    }

    int searchBack = endPos;
    // Walks back rollUpRows newlines; lastIndexOf returns -1 when there are fewer, which keeps
    // everything. Example: "a\nb\nc\nd" with 2 rows finds 5 then 3, so firstCrIndex is 4 and
    // "c\nd" remains.
    while (numCr < rollUpRows && searchBack != -1) {
      searchBack = captionBuilder.lastIndexOf("\n", searchBack - 1);
      numCr++;
    }

    if (searchBack != -1) {
      firstCrIndex = searchBack + 1;
    }

    // Older rows are removed from the builder itself, not only from the returned copy.
    captionBuilder.delete(0, firstCrIndex);
    return this.captionBuilder.substring(0, endPos - firstCrIndex);
  }

  private void resetInput() {
    // -1 is the marker hasPendingInput uses for an empty input buffer.
    inputBuffer.timestampUs = -1;
    inputBuffer.clear();
  }

  private boolean hasPendingInput() {
    return inputBuffer.timestampUs != -1;
  }

  @Override
  protected boolean isReady() {
    return true;
  }

  @Override
  protected long getBufferedPositionUs() {
    return -3L;
  }

}
