#!/usr/bin/env perl
# What the data-binding compiler generates per app and the build has no source for:
# databinding.pl srcdir firstcommitdir outdir
#  - androidx.databinding.DataBindingComponent (the app declares no instance binding adapters),
#  - androidx.databinding.DataBinderMapperImpl, which DataBindingUtil loads: the app's root mapper,
#  - an empty DataBinderMapperImpl for each library package a mapper names that bound no layout.
use strict;
use warnings;
use File::Find;

my ($src, $first, $out) = @ARGV;
my %named;
find({ no_chdir => 1, wanted => sub {
  return unless /\.java$/;
  open(my $fh, '<', $_) or return; local $/; my $t = <$fh>; close $fh;
  $named{$1} = 1 while $t =~ /new ([a-z][\w.]*)\.DataBinderMapperImpl\(\)/g;
}}, $src);
system("rm", "-rf", $out);

sub write_file {
  my ($pkg, $name, $body) = @_;
  (my $dir = "$out/$pkg") =~ s/\./\//g;
  system('mkdir', '-p', $dir) == 0 or die;
  open(my $o, '>', "$dir/$name.java") or die; print $o "package $pkg;\n\n$body"; close $o;
}

write_file('androidx.databinding', 'DataBindingComponent',
  "/** Generated per app; this app declares no instance binding adapters. */\npublic interface DataBindingComponent {\n}\n");
my $root = -f "$src/com/syralia/cca/DataBinderMapperImpl.java";
write_file('androidx.databinding', 'DataBinderMapperImpl',
  "/** The app's mapper, which DataBindingUtil instantiates: it merges the app module's mapper. */\n" .
  "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n  DataBinderMapperImpl() {\n" .
  ($root ? "    addMapper(new com.syralia.cca.DataBinderMapperImpl());\n" : "") . "  }\n}\n");

for my $pkg (sort keys %named) {
  next if $pkg =~ /^androidx\./;
  (my $path = $pkg) =~ s/\./\//g;
  next if -f "$first/$path/DataBinderMapperImpl.java" || -f "$src/$path/DataBinderMapperImpl.java";
  write_file($pkg, 'DataBinderMapperImpl', <<'EOF2');
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/** Generated for a library module that binds no layout: every lookup finds nothing. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
EOF2
}
