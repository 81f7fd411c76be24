/*
 * A serializable message type with no fields, so it carries no data.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
