/*
 * Holds the cancellation-policy wording that Simple XML reads from, and writes as CDATA into, the
 * text of its element; the text may be absent, leaving it null.
 */
package com.ixnemex.mobileagent.models;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class CancellationPolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;

    @Text(data=true, required=false)
    public String getText() {
        return text;
    }
    @Text(data=true, required=false)
    public void setText(String text) {
        this.text = text;
    }
}
