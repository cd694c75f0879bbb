package com.ls.common.net.parser;

import android.util.Pair;

import com.ls.common.net.BaseResult;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.Converter;

public class DoubleTypeParser<F, S> extends TypeParser<Pair<F, S>> {

    protected DoubleTypeParser() {
        super();
    }

    public DoubleTypeParser(Type firstType, Type secondType) {
        super(firstType, secondType);
    }

    @Override
    public Pair<F, S> onParse(Response response) throws IOException {
        // Reads the body as a BaseResult whose data is a Pair built from the two types given to
        // the constructor.
        final BaseResult<Pair<F, S>> data
                = Converter.convertTo(response, BaseResult.class,
                        ParameterizedTypeImpl.getParameterized(Pair.class, types));
        Pair<F, S> result = data.getData();
        // A code other than the server's success codes (200 and 91, as ResponseParser reads them)
        // fails the parse even when data is present, and a success code with null data fails too;
        // the ParseException carries the code as its string form and the server message.
        if ((data.getCode() != 200 && data.getCode() != 91) || result == null)
            throw new ParseException(String.valueOf(data.getCode())
                    , data.getMessage()
                    , response);
        return result;
    }
}
