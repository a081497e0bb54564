package app.proto;

import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.util.List;

/**
 * The content creator's block of the content page's list: the creator, whether they sell
 * (settled in as a seller), their latest contents and the programme the content is in.
 */
public class CreatorEntry extends ProgramEntry {

    private PersonCardVo userInfo;
    private List<ProgramInfoVo> programs;
    private long seriesId;
    private boolean seller;

    public PersonCardVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonCardVo userInfo) {
        this.userInfo = userInfo;
    }

    public List<ProgramInfoVo> getPrograms() {
        return programs;
    }

    public void setPrograms(List<ProgramInfoVo> programs) {
        this.programs = programs;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public boolean isSeller() {
        return seller;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }
}
