package org.elteren.service.entity.type;

/**
 * Format of a work file. The consumer API takes the constant's name as "fileType".
 */
public enum FileType {

	TSV,
	MS_EXCEL,
	RDF
}
