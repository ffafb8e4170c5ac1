/*
 * Produces a question from one of eleven other factories, picked at random and built by reflection
 * one level below the current one. The list is rebuilt and shuffled on every call, and its first
 * entry is used.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains one question of any type except for other Mixed questions
 */
public class Mixed2Factory extends QuestionFactory {

    public Mixed2Factory(Resources resources, int level) {
        super(resources, level);
    }

    @Override
    public final Question create() {
        final List<Class<? extends QuestionFactory>> factoriesList = new ArrayList<Class<? extends QuestionFactory>>();

        factoriesList.add(AdditionFactory.class);
        factoriesList.add(AverageAndMedianFactory.class);
        factoriesList.add(DivisionFactory.class);
        factoriesList.add(EquationsFactory.class);
        factoriesList.add(MultiplicationFactory.class);
        factoriesList.add(PowersFactory.class);
        factoriesList.add(SmallestOrLargestFactory.class);
        factoriesList.add(FractionsFactory.class);
        factoriesList.add(SubstractionFactory.class);
        factoriesList.add(GCDandLCMFactory.class);
        factoriesList.add(StatisticsFactory.class);
        // Shuffling gives each listed class the same chance of coming first; adding a factory only
        // needs a line above.
        Collections.shuffle(factoriesList);

        final Class<? extends QuestionFactory> selected = factoriesList.get(0);
        QuestionFactory factory = null;

        try {
            // getConstructor finds only public constructors, so each listed class needs a public
            // (Resources, int) constructor.
            Constructor<? extends QuestionFactory> constructor = selected.getConstructor(Resources.class, int.class);
            // At level 5, for example, this builds a level-4 question.
            factory = constructor.newInstance(resources, level - 1);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return factory.create();
    }

}
