/*
 * Wraps one element whose text content is read through the annotated getter and setter pair.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class Messages  implements Serializable {
    private static final long serialVersionUID = 1L;
    public String text;

    /**
     * data=true writes the text as CDATA.
     */
    @Text(data=true, required=false)
    public String getText() {
        return text;
    }
    @Text(data=true, required=false)
    public void setText(String text) {
        this.text = text;
    }
}
