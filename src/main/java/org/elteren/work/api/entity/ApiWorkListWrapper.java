/*
 * JAXB root element carrying a list of ApiWork objects, bound directly through its field so that
 * each entry is written as a work element nested inside a required work_list wrapper element.
 */
package org.elteren.work.api.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.elteren.common.api.entity.ApiWork;

@XmlRootElement(namespace = "org.elteren.common.api.entity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiWorkListWrapper
{
   @XmlElementWrapper(name = "work_list", required = true)
   @XmlElement(name = "work")
   private List<ApiWork> workList;


   public List<ApiWork> getWorkList()
   {
      // When no list has been set, a new empty list is returned, so callers never get null, but
      // items added to that list are not stored in the field.
      if (workList == null) {
         return new ArrayList<ApiWork>();
      }
      return workList;
   }


   public void setWorkList(List<ApiWork> workList)
   {
      this.workList = workList;
   }

}
