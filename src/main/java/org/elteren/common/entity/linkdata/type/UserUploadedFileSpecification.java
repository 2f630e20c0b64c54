/*
 * Describes how an uploaded Excel or TSV file is to be read: its header rows, flags for how the
 * subject is treated, and a namespace identifier with its URL. Instances are made only through the
 * nested builder, whose setters each return the builder so calls can be chained. build passes the
 * builder's current fields to the private constructor, so one builder can produce several
 * specifications, and setter calls made later do not change specifications already built. Flags
 * that are never set default to false; the list and strings default to null.
 */
package org.elteren.common.entity.linkdata.type;

import java.util.List;

/**
 * Unified specification for different types of user uploaded excel/tsv file
 */
public final class UserUploadedFileSpecification {
    /**
     * Stores the list reference taken from the builder, so later changes made through that list
     * also appear here.
     */
    private final List<UserUploadedDataFileHeaderValue> headerValues;
    /**
     * The three subject flags are stored independently, and build does not check how they are
     * combined.
     */
    private final boolean isSubjectLiteral;
    private final boolean isSubjectIsURL;
    private final boolean isSubjectWithNameSpace;
    private final String namespaceIdentifier;
    private final String nsIdentifierURL;

    /**
     * Reads the builder's private fields directly, which Java permits because the builder is
     * nested in this class.
     */
    private UserUploadedFileSpecification(UserUploadedFileSpecificationBuilder userUploadedFileSpecificationBuilder) {
        this.headerValues = userUploadedFileSpecificationBuilder.headerValues;
        this.isSubjectLiteral = userUploadedFileSpecificationBuilder.isSubjectLiteral;
        this.isSubjectIsURL = userUploadedFileSpecificationBuilder.isSubjectIsURL;
        this.isSubjectWithNameSpace = userUploadedFileSpecificationBuilder.isSubjectWithNameSpace;
        this.namespaceIdentifier = userUploadedFileSpecificationBuilder.namespaceIdentifier;
        this.nsIdentifierURL = userUploadedFileSpecificationBuilder.nsIdentifierURL;
    }

    public List<UserUploadedDataFileHeaderValue> getHeaderValues() {
        return this.headerValues;
    }

    public boolean isSubjectLiteral() {
        return isSubjectLiteral;
    }

    public boolean isSubjectIsURL() {
        return isSubjectIsURL;
    }

    public boolean isSubjectWithNameSpace() {
        return isSubjectWithNameSpace;
    }
    
    public String getNamespaceIdentifier() {
		return namespaceIdentifier;
	}

	public String getNsIdentifierURL() {
		return nsIdentifierURL;
	}

	public static UserUploadedFileSpecificationBuilder builder() {
        return new UserUploadedFileSpecificationBuilder();
    }

    /**
     * Collects the values in mutable fields until build is called.
     */
    public static final class UserUploadedFileSpecificationBuilder {
        private List<UserUploadedDataFileHeaderValue> headerValues;
        private boolean isSubjectLiteral;
        private boolean isSubjectIsURL;
        private boolean isSubjectWithNameSpace;
        private String namespaceIdentifier;
        private String nsIdentifierURL;

        /**
         * Private, so builder() is the only way to obtain an instance.
         */
        private UserUploadedFileSpecificationBuilder() {
        }

        public UserUploadedFileSpecificationBuilder withHeaderValues(List<UserUploadedDataFileHeaderValue> headerValues) {
            this.headerValues = headerValues;
            return this;
        }

        public UserUploadedFileSpecificationBuilder withIsSubjectLiteral(boolean isSubjectLiteral) {
            this.isSubjectLiteral = isSubjectLiteral;
            return this;
        }

        public UserUploadedFileSpecificationBuilder withIsSubjectIsURL(boolean isSubjectIsURL) {
            this.isSubjectIsURL = isSubjectIsURL;
            return this;
        }

        public UserUploadedFileSpecificationBuilder withIsSubjectWithNameSpace(boolean isSubjectWithNameSpace) {
            this.isSubjectWithNameSpace = isSubjectWithNameSpace;
            return this;
        }

        public UserUploadedFileSpecificationBuilder withNamespaceIdentifier(String namespaceIdentifier) {
			this.namespaceIdentifier = namespaceIdentifier;
			return this;
		}
        
        public UserUploadedFileSpecificationBuilder  withNsIdentifierURL(String nsIdentifierURL) {
			this.nsIdentifierURL = nsIdentifierURL;
			return this;
		}

		/**
		 * Performs no validation; any field left unset reaches the specification as its default.
		 */
		public UserUploadedFileSpecification build() {
            return new UserUploadedFileSpecification(this);
        }
    }

}
