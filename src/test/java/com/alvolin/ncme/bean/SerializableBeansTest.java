/*
 * Writes DataInfo and LivingBean through Java serialization and reads them back, checking that a
 * nested value survives. writeObject throws NotSerializableException when any nested object is not
 * Serializable, so the nested Info and DataBean are checked as well.
 */
package com.alvolin.ncme.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** Beans that say they are Serializable can be written and read back with what they hold. */
public class SerializableBeansTest {

    /**
     * The copy goes through an in-memory byte array, and readObject builds a new object.
     */
    private static Object copy(Object bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(bean);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void beansWithNestedDataAreCopiedWhole() throws Exception {
        DataInfo info = new DataInfo();
        info.results = new ArrayList<>();
        DataInfo.Info result = new DataInfo.Info();
        result.setUrl("http://example/1");
        info.results.add(result);
        assertEquals("http://example/1", ((DataInfo) copy(info)).results.get(0).getUrl());

        LivingBean living = new LivingBean();
        living.setData(new LivingBean.DataBean());
        living.getData().setCvId(42);
        assertEquals(42, ((LivingBean) copy(living)).getData().getCvId());
    }
}
