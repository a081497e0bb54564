package app.proto;

import java.io.Serializable;

/**
 * The data of a unit's detail (ProgramRemoteRepository.getUnitDetail); no caller reads a field of it.
 */
public class ProgrammeDetailVo implements Serializable {
}
