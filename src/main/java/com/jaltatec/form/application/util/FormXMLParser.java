/*
 * Reads one form file with the DOM parser and turns each form element into a FormViewContainer.
 * parse checks the root, then hands each form to parseForm, which makes the models, stores the
 * event scripts, runs the load script and adds one field per column reference. The results fill
 * three maps keyed by form name, so the getters return empty maps until parse has run. All fields
 * of every form read from and write into the one row set given to the constructor.
 */
package com.jaltatec.form.application.util;

import android.content.Context;
import android.view.View;

import com.core.xml.StubObject;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.application.FormViewContainer;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.form.model.Column;
import com.jaltatec.form.util.ComponentsRegistry;
import com.jaltatec.frame.ViewSize;
import com.jaltatec.v8.ConcurrentV8;
import com.landalin.tpformlib.RowDescriptorFactory;
import com.pf.xmlparse.FormParseException;
import com.pf.xmlparse.FormParser;
import com.pf.xmlparse.FormTag;
import com.pf.xmlparse.PropertyUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the forms of one form file:
 * <pre>
 * &lt;application&gt;&lt;forms&gt;
 *   &lt;form name="main" clazz="com.jaltatec.form.application.FormViewContainer"&gt;
 *     &lt;models&gt;&lt;M name="F_QJTS" clazz="com.jaltatec.model.column.Column"&gt;
 *       &lt;P k="headerText"&gt;请假天数&lt;/P&gt;&lt;P k="editable" type="Boolean"&gt;true&lt;/P&gt;&lt;/M&gt;&lt;/models&gt;
 *     &lt;events&gt;&lt;P k="load"&gt;script&lt;/P&gt;&lt;/events&gt;
 *     &lt;C k="F_QJTS"/&gt;
 *   &lt;/form&gt;
 * &lt;/forms&gt;&lt;/application&gt;
 * </pre>
 * Class names go through ComponentsRegistry; each P sets a property of its model (type "String"
 * unless given). The "load" event runs once the form's models are made, before its fields read
 * the data, with the bill as "stub" and the form data as "dataModel". Each C shows the column
 * model it names as a field.
 */
public class FormXMLParser implements FormParser {

    private final Context context;
    private final InputStream inputStream;
    private final ViewSize viewSize;
    private final EFRowSet rowSet;
    private final StubObject stub;
    private final ConcurrentV8 v8;

    /**
     * Linked so getForms keeps file order; a repeated form name replaces the earlier view but
     * keeps its first position.
     */
    private final Map<String, View> forms = new LinkedHashMap<>();
    private final Map<String, Object> events = new HashMap<>();
    private final Map<String, Object> models = new HashMap<>();

    public FormXMLParser(Context context, Form form, EFRowSet rowSet, StubObject stub, ConcurrentV8 v8) {
        this.context = context;
        this.inputStream = form.getInputStream();
        this.viewSize = form.getViewSize();
        this.rowSet = rowSet;
        this.stub = stub;
        this.v8 = v8;
    }

    @Override
    public void parse() throws Exception {
        // An XML or read error leaves parse as an exception before any form is built.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
        if (!FormTag.TAG_APP.equals(root.getTagName())) {
            throw new FormParseException("root is not " + FormTag.TAG_APP + ": " + root.getTagName());
        }
        // Only direct children are taken, so deeper forms or form elements are skipped; several
        // forms elements are all read, in order.
        for (Element formsEl : children(root, FormTag.TAG_FORMS)) {
            for (Element formEl : children(formsEl, FormTag.TAG_FORM)) {
                parseForm(formEl);
            }
        }
    }

    private void parseForm(Element formEl) throws Exception {
        String name = formEl.getAttribute(FormTag.TAG_NAME);
        Object form = newComponent(formEl.getAttribute(FormTag.TAG_CLAZZ));
        // The class must be FormViewContainer or a subclass; newComponent has already built it
        // with the context.
        if (!(form instanceof FormViewContainer)) {
            throw new FormParseException("form " + name + " is not a form view");
        }
        FormViewContainer container = (FormViewContainer) form;

        Map<String, Object> formModels = new LinkedHashMap<>();
        for (Element modelsEl : children(formEl, FormTag.TAG_MODLES)) {
            for (Element m : children(modelsEl, FormTag.TAG_M)) {
                Object model = newComponent(m.getAttribute(FormTag.TAG_CLAZZ));
                String modelName = m.getAttribute(FormTag.TAG_NAME);
                // A model that is not an IComponent gets no ID but is still stored under its name.
                if (model instanceof IComponent) {
                    ((IComponent) model).setID(modelName);
                }
                for (Element p : children(m, FormTag.TAG_P)) {
                    String type = p.getAttribute(FormTag.TAG_TYPE);
                    // An absent type attribute reads as an empty string, so the value is then set
                    // as text.
                    PropertyUtils.setProperty(model, p.getAttribute(FormTag.TAG_K),
                            type.isEmpty() ? PropertyUtils.TYPE_STRING : type, p.getTextContent());
                }
                // A repeated model name replaces the earlier model in place.
                formModels.put(modelName, model);
            }
        }
        // creationComplete runs only after every model of this form exists and has its properties,
        // in M order.
        for (Object model : formModels.values()) {
            if (model instanceof IComponent) {
                ((IComponent) model).creationComplete();
            }
        }
        // Models and events are stored before any field is added, so a form that fails on a C
        // element still leaves them here, while its view never reaches forms.
        models.put(name, formModels);

        Map<String, String> formEvents = new HashMap<>();
        for (Element eventsEl : children(formEl, FormTag.TAG_EVENTS)) {
            for (Element p : children(eventsEl, FormTag.TAG_P)) {
                // A repeated event name keeps the last script.
                formEvents.put(p.getAttribute(FormTag.TAG_K), p.getTextContent());
            }
        }
        events.put(name, formEvents);
        String load = formEvents.get("load");
        // Without a script engine the load script is skipped, and whatever executeScript throws
        // leaves parse. It runs before the fields are made, so values it puts into dataModel show
        // in them. The script is named after the form, for example "main.load".
        if (load != null && v8 != null) {
            Map<String, Object> variables = new HashMap<>();
            variables.put("stub", stub);
            variables.put("dataModel", rowSet);
            v8.executeScript(load, name + ".load", variables);
        }

        // Integer division: a 1000 pixel wide area gives 333 pixel titles, and with no size the 0
        // makes addField size titles to their text.
        int titleWidth = viewSize == null ? 0 : viewSize.getWidth() / 3;
        // Fields follow the order of the C elements, not that of the models.
        for (Element c : children(formEl, FormTag.TAG_C)) {
            Object model = formModels.get(c.getAttribute(FormTag.TAG_K));
            // A name with no model, or one whose model is not a Column, stops the whole parse.
            if (!(model instanceof Column)) {
                throw new FormParseException("form " + name + " has no column " + c.getAttribute(FormTag.TAG_K));
            }
            container.addField(RowDescriptorFactory.getRowDescriptor((Column) model, rowSet), rowSet, titleWidth);
        }
        forms.put(name, container);
    }

    /** An instance of the class ComponentsRegistry maps the name to; views get the context. */
    private Object newComponent(String name) throws Exception {
        String className = ComponentsRegistry.getComponentName(name);
        // An unregistered name fails here rather than in Class.forName.
        if (className == null) {
            throw new FormParseException("unknown component " + name);
        }
        Class<?> cls = Class.forName(className);
        // View classes need a public constructor taking a Context; any other class needs a public
        // no-argument one.
        if (View.class.isAssignableFrom(cls)) {
            return cls.getConstructor(Context.class).newInstance(context);
        }
        return cls.newInstance();
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        // Walks only direct children in document order, skipping text and comments; the tag must
        // match exactly.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /**
     * These getters hand out the parser's own maps, not copies; the single-form getters return
     * null for a form name that was never parsed.
     */
    @Override
    public Map<String, View> getForms() {
        return forms;
    }

    @Override
    public View getForm(String id) {
        return forms.get(id);
    }

    @Override
    public Map<String, Object> getEvents() {
        return events;
    }

    /**
     * The value is that form's map of event name to script text.
     */
    @Override
    public Object getEvent(String id) {
        return events.get(id);
    }

    @Override
    public Map<String, Object> getModles() {
        return models;
    }

    /**
     * The value is that form's linked map of model name to model, in M order.
     */
    @Override
    public Object getModle(String id) {
        return models.get(id);
    }
}
