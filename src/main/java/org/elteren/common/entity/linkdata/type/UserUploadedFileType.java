package org.elteren.common.entity.linkdata.type;

/**
 * Types of user file formats supported for data upload
 */
public enum UserUploadedFileType {
    /**
     * Only these two upload formats have a type. Anything else has no constant here.
     */
    MS_EXCEL, TSV
}
