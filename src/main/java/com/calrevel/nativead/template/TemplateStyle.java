package com.calrevel.nativead.template;

import com.calrevel.nativead.dialog.Dialog1Style;

/**
 * The predefined native ad templates. GenericTemplateStyle.init also reads a template from a
 * view attribute by ordinal, so the attribute's enum values follow this order.
 */
public enum TemplateStyle {
    BANNER_1(Banner1Style.class),
    BANNER_2(Banner2Style.class),
    INFEED_1(Infeed1Style.class),
    INFEED_2(Infeed2Style.class),
    INFEED_3(Infeed3Style.class),
    INFEED_4(Infeed4Style.class),
    INFEED_1_NEW(Infeed1NewStyle.class),
    INFEED_2_NEW(Infeed2NewStyle.class),
    INFEED_3_NEW(Infeed3NewStyle.class),
    INFEED_4_NEW(Infeed4NewStyle.class),
    DIALOG_1(Dialog1Style.class);

    private final Class<? extends GenericTemplateStyle> clazz;

    TemplateStyle(Class<? extends GenericTemplateStyle> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends GenericTemplateStyle> getClazz() {
        return clazz;
    }
}
