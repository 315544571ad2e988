/*
 * Carries one Page number as a required XML element, so Simple fails when reading or writing
 * without it.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Paging extends Base {

    @Element(name = "Page", required = true)
    private Integer Page;

    public Integer getPage() {

        return Page;
    }

    public void setPage(Integer Page) {

        this.Page = Page;
    }
}
